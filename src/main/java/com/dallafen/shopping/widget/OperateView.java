/*
 * A quantity stepper with minus and plus buttons and an editable number field, all inflated from
 * layout_operate, keeps num in step with the field text under the bound maxNum. Each new value
 * goes to an optional OnNumChangeListener. Button clicks and setNum update num first and then
 * write the text with suppressWatcher set, so the text watcher skips that one callback. Typed text
 * goes the other way: the watcher parses it into num and clamps it to maxNum.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class OperateView extends AutoLinearLayout {


    /**
     * 当前数量
     */
    private int num = 1;

    /**
     * 最大数量
     */
    private int maxNum = 99999;

    /**
     * -
     */
    private TextView minusView;

    /**
     * 数量
     */
    private EditText numEdit;

    /**
     * +
     */
    private TextView addView;

    /**
     * 为true时跳过一次由setNum引起的文本变化回调
     */
    private boolean suppressWatcher;

    /**
     * Called after a button step, a typed edit, setNum or a clamping setMaxNum; it gets 0 when the
     * field is cleared.
     */
    public interface OnNumChangeListener {
        void onNumChanged(int num);
    }

    private OnNumChangeListener listener;

    public OperateView(Context context) {
        this(context, null);
    }


    public OperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The shorter constructors chain here, so every construction path inflates the layout and
     * looks up the three child views; the layout must contain tv_minus, et_num and tv_add.
     */
    public OperateView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_operate, this);
        minusView = (TextView) findViewById(R.id.tv_minus);
        numEdit = (EditText) findViewById(R.id.et_num);
        addView = (TextView) findViewById(R.id.tv_add);

        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons never take num below 1.
                if (num > 1) {
                    num--;
                    // The watcher is suppressed for this setText, so the listener is notified
                    // once below.
                    suppressWatcher = true;
                    numEdit.setText("" + num);

                    if (listener != null) {
                        listener.onNumChanged(num);
                    }

                } else if (TextUtils.isEmpty(numEdit.getText().toString())) {
                    // Reached when num is 1 or less and the field is empty, for example after
                    // clearing the field left num at 0. This setText is not suppressed, so the
                    // watcher parses "1" and notifies the listener itself.
                    num = 1;
                    numEdit.setText("" + num);
                }
            }
        });

        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast fires when the next step would pass maxNum, and the guard below then
                // skips the step; at 99999 with the default limit, a press only shows the toast.
                if (num + 1 > maxNum) {
                    ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + maxNum);
                }

                if(num < maxNum){
                    num++;
                    suppressWatcher = true;
                    numEdit.setText("" + num);
                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }
            }
        });


        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The flag is one-shot: it swallows only the callback from the setText that set
                // it, then clears for the next user edit.
                if (suppressWatcher) {
                    suppressWatcher = false;
                } else {
                    String num_str = numEdit.getText().toString();
                    if (TextUtils.isEmpty(num_str)) {
                        // An empty field reads as 0 and is still passed to the listener, although
                        // the buttons keep 1 as the minimum.
                        num = 0;
                    } else {
                        // Text that does not parse as an int, such as a value too large for int,
                        // is treated as above the limit.
                        try {
                            num = Integer.valueOf(num_str);
                        } catch (NumberFormatException e) {
                            num = Integer.MAX_VALUE;
                        }
                        // For example, typing "123456" with maxNum 99999 sets num to 99999,
                        // rewrites the field and shows the limit toast.
                        if (num > maxNum) {
                            num = maxNum;
                            // The watcher is suppressed for this nested setText, so the listener
                            // hears num once.
                            suppressWatcher = true;
                            numEdit.setText("" + num);
                            ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + maxNum);
                        }
                    }

                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }

            }
        });

    }


    /**
     * 设置num
     *
     * @param num 设置商品数量
     */
    public void setNum(int num) {
        // The value is stored as given, with no check against 1 or maxNum, and the listener is
        // notified even if num did not change.
        this.num = num;
        suppressWatcher = true;
        numEdit.setText("" + num);

        if (listener != null) {
            listener.onNumChanged(num);
        }
    }

    /**
     * 设置上限
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;

        // Only a lower bound changes num; raising the bound leaves the current quantity as is.
        if (this.maxNum < this.num) {
            setNum(this.maxNum);
            ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + this.maxNum);
        }
    }

    public int getNum() {
        return num;
    }

    public OnNumChangeListener getOnNumChangeListener() {
        return listener;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }
}
