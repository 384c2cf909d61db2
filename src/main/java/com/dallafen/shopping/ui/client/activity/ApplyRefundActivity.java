/*
 * Lists the SKUs of one order so the user can mark items and set quantities for a refund, then
 * opens ReturnGoodsActivity with the order id. onCreate binds the views, initView builds a
 * reusable quantity popup and the list adapter, and initData reads "orderId" and fetches the SKU
 * rows into the shared items list. Each row is a map read through the keys "num", "sku_num" and
 * "isSelect". Adapter callbacks edit those maps in place: selection changes recompute allSelected
 * and the next-button state, the plus and minus buttons go through changeNum, and tapping the
 * number opens the popup. The popup edits the fields currentNum, maxNum, originalNum and position,
 * which showChangeNumPopup must set before a confirm in onClick writes the value back through
 * changeNum.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.SubApplyRefundAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Rows from the server's "sku_list". The adapter holds this same list instance from initView,
     * so loads clear and refill it and never reassign it.
     */
    private List<Map<String, Object>> items;
    /**
     * True only when every row's "isSelect" is true. It sets the all-select text color and decides
     * whether an all-select tap selects or deselects.
     */
    private boolean allSelected;
    private SubApplyRefundAdapter adapter;
    private PopupWindow popupWindow;
    private View activityView;
    private View popView;
    private TextView addText;
    private TextView minusText;
    private TextView cancelText;
    private TextView confirmText;
    private EditText numEdit;
    /**
     * Quantity being edited in the popup. 0 stands for an empty input box and is raised to 1 on
     * confirm.
     */
    private int currentNum = 1;
    /**
     * Upper bound for the popup. showChangeNumPopup replaces it with the row's "sku_num" every
     * time the popup opens, so 99999 only applies before the first opening.
     */
    private int maxNum = 99999;
    /**
     * Row index the popup edits. onNumDelete sets it before the popup is shown, and confirm passes
     * it to changeNum.
     */
    private int position;
    /**
     * Overwritten in initData by the intent extra, and passed unchanged to the SKU request and to
     * ReturnGoodsActivity.
     */
    private String orderId = "";
    /**
     * Quantity at the moment the popup opened. Confirm compares against it and rewrites the row
     * only when the user changed the number.
     */
    private int originalNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses recycler, viewBg and btnNext.
        // initView must run before initData because the load callback fills items and calls the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        activityView= getLayoutInflater().inflate(R.layout.activity_apply_refund, null, false);
        //Inflate popupwindow`s layout
        popView = getLayoutInflater().inflate(R.layout.pop_change_num, null, false);
        // The popup fills the screen and is centred on rooter. viewBg is made visible behind it
        // while it is open.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every close path, whether cancel, confirm or a dismiss from the window itself, comes
        // through here. This hides the backdrop and the keyboard in one place.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(ApplyRefundActivity.this);
            }
        });
        numEdit = (EditText) popView.findViewById(R.id.et_num);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps currentNum in step with the box. An empty box gives 0. A value above maxNum is
            // clamped: with maxNum 5, typing 12 sets currentNum to 5 and rewrites the box to "5".
            @Override
            public void afterTextChanged(Editable s) {
                String num_str = numEdit.getText().toString();
                if (TextUtils.isEmpty(num_str)) {
                    //非空校验
                    currentNum = 0;
                } else {
                    currentNum = Integer.valueOf(num_str);
                    if (currentNum > maxNum) {      //控制数量最大值
                        currentNum = maxNum;
                        // setText fires this watcher again. The second pass reads a value equal to
                        // maxNum, so it stops without looping.
                        numEdit.setText(currentNum + "");
                        ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + maxNum);
                    }
                }
            }
        });
        addText = (TextView) popView.findViewById(R.id.tv_add);
        minusText = (TextView) popView.findViewById(R.id.tv_minus);
        cancelText = (TextView) popView.findViewById(R.id.tv_cancel);
        confirmText = (TextView) popView.findViewById(R.id.tv_confirm);
        // The activity is the click listener for all four popup buttons, and onClick dispatches
        // them by view id.
        addText.setOnClickListener(this);
        minusText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        items = new ArrayList<>();
        adapter = new SubApplyRefundAdapter();
        adapter.setData(items);
        recycler.setAdapter(adapter);
        adapter.setRefundSelectListener(new SubApplyRefundAdapter.RefundSelectListener() {
            @Override
            public void onSelectChanged(int position, boolean isChecked) {
                //状态改变接口
                items.get(position).put("isSelect", isChecked);
                adapter.notifyItemChanged(position);
                // A row was checked, so at least one row is selected and the next button is
                // enabled. allSelected stays true only if the scan finds no unchecked row.
                if (isChecked) {
                    allSelected = true;
                    for (int i = 0; i < items.size(); i++) {
                        // The cast assumes every row has an "isSelect" entry. deselectAll gives
                        // every row that entry after each load.
                        if (!(boolean) items.get(i).get("isSelect")) {
                            allSelected = false;
                            break;
                        }
                    }
                    tvAllSelect.setTextColor(allSelected ? ContextCompat.getColor(getApplicationContext(), R.color.blue_text) : ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
                    btnNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_blue));
                    btnNext.setClickable(true);
                } else {
                    // Unchecking any row makes all-select false. The next button stays enabled
                    // only if another row is still checked.
                    allSelected = false;
                    tvAllSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
                    //判断是否一个都不选了
                    boolean anySelected = false;
                    for (int i = 0; i < items.size(); i++) {
                        if ((boolean) items.get(i).get("isSelect")) {
                            anySelected = true;
                            break;
                        }
                    }
                    if (anySelected) {
                        btnNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_blue));
                        btnNext.setClickable(true);
                    } else {
                        btnNext.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
                        btnNext.setClickable(false);
                    }
                }
            }

            @Override
            public void onNumIncrease(int position) {
                // -1 is changeNum's code for adding one.
                changeNum(position, -1);
            }

            @Override
            public void onNumDecrease(int position) {
                // 0 is changeNum's code for subtracting one.
                changeNum(position, 0);
            }

            @Override
            public void onNumDelete(int position) {
                // Stores the row before opening the popup, because showChangeNumPopup and the
                // later confirm both read position.
                ApplyRefundActivity.this.position = position;
                showChangeNumPopup();
            }
        });

    }

    /**
     * Opens the quantity popup for the row in position, and seeds currentNum, originalNum and
     * maxNum from that row. position must already be set.
     */
    private void showChangeNumPopup() {
        //设置弹出窗体的属性
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.scalePopupAnimation);
        popupWindow.showAtLocation(rooter, Gravity.CENTER, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
        // originalNum gets a copy of the starting value so confirm can tell whether the number
        // changed.
        currentNum = Integer.valueOf((items.get(position).get("num") + "").replace(".0", ""));
        originalNum = currentNum;
        // Removing ".0" turns a whole number printed as a double, such as "3.0", into "3" so that
        // Integer.valueOf can parse it.
        maxNum = Integer.valueOf(items.get(position).get("sku_num").toString().replace(".0", ""));
        // This setText runs the watcher, which re-reads the same value into currentNum.
        numEdit.setText(currentNum + "");
        // Selecting the whole text lets the first keystroke replace the old number.
        Selection.selectAll(numEdit.getText());
        KeyboardUtils.showKeyboard(numEdit, getApplicationContext());          //软键盘
        numEdit.requestFocus();                                              //获取焦点
    }

    /**
     * Applies a quantity change to one row. -1 means add one, 0 means subtract one, and any other
     * value is the new quantity itself. The local currentNum and maxNum shadow the popup fields
     * and are read fresh from the row, so the list's own plus and minus buttons never disturb
     * popup state.
     */
    private void changeNum(int position, int change) {
        int currentNum = Integer.valueOf(items.get(position).get("num").toString().replace(".0", ""));        //当前数量
        int maxNum = Integer.valueOf(items.get(position).get("sku_num").toString().replace(".0", ""));
        int nextNum = currentNum;                                 //变化后数量
        switch (change) {
            case -1:
                //加一
                if (currentNum + 1 > maxNum) {
                    ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + maxNum);
                    return;
                }
                if (currentNum < maxNum) {
                    nextNum = currentNum + 1;
                }
                break;
            case 0:
                //减一
                if (currentNum > 1) {
                    nextNum = currentNum - 1;
                }
                break;
            default:
                //其他值即为直接输入的数量
                nextNum = change;
                break;
        }
        // Stored as a string, which the Integer.valueOf at the top of this method parses on the
        // next change.
        items.get(position).put("num", nextNum + "");
        adapter.notifyItemChanged(position);
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, so orderId can be null from here
        // on.
        orderId = getIntent().getStringExtra("orderId");
        loadSkuList();
    }

    /**
     * Requests the order's SKU list for the user id saved in SpUtils. Only ret "200" with code "0"
     * replaces the rows. Any other outcome shows the server's msg and leaves items unchanged.
     */
    private void loadSkuList() {
        setLoadingLayout(rooter);
        String userId = SpUtils.getString("user_id", "") + "";
        presenter.getApplyRefund(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ApplyRefundActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadSkuList();
                    }

                    public void handleResult(Map<String, Object> result) {
                        // Removing ".0" lets a numeric ret or code printed as "200.0" or "0.0"
                        // match the string cases.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // The concatenation turns a missing msg into the text "null" rather than
                        // throwing.
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                //请求成功
                                if (code.equals("0")) {
                                    Map<String, Object> orderData = (Map<String, Object>) data.get("order_data");
                                    List<Map<String, Object>> skuList = (List<Map<String, Object>>) orderData.get("sku_list");
                                    // Clearing first means a retry or reload replaces the rows
                                    // instead of appending. A missing or empty sku_list leaves the
                                    // list empty.
                                    items.clear();
                                    if (null != skuList && skuList.size() > 0) {
                                        items.addAll(skuList);
                                    }
                                    // deselectAll also serves as the refresh after a load. It
                                    // writes "isSelect" false into every row, disables next and
                                    // calls notifyDataSetChanged.
                                    deselectAll();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_all_select, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all_select:
                // The tap toggles: if everything is selected it clears all, otherwise it selects
                // all.
                if (allSelected) {
                    deselectAll();
                } else {
                    selectAll();
                }
                tvAllSelect.setTextColor(allSelected ? ContextCompat.getColor(getApplicationContext(), R.color.blue_text) : ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
                break;
            case R.id.btn_next:
                // Only the order id and the caller's phone number are passed on. The selection and
                // quantities stay in this activity's rows.
                ReturnGoodsActivity.start(ApplyRefundActivity.this, orderId, getIntent().getStringExtra("phoneNum"));
                break;
        }
    }

    /**
     * Marks every row selected and enables next. allSelected is set only when there is at least
     * one row, but the button is enabled and the adapter refreshed either way.
     */
    private void selectAll() {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("isSelect", true);
            }
            allSelected = true;
        }
        btnNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_blue));
        btnNext.setClickable(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every row's selection, turns the next button gray and disables it. This is also what
     * gives freshly loaded rows their "isSelect" key.
     */
    private void deselectAll() {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("isSelect", false);
            }
            allSelected = false;
        }
        btnNext.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        btnNext.setClickable(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the popup's buttons. Plus and minus change currentNum and echo it into the box,
     * confirm writes it to the row, and cancel discards it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                KeyboardUtils.hideKeyboard(ApplyRefundActivity.this);
                // With maxNum 3 and currentNum 3, the toast shows and the check below leaves the
                // value at 3.
                if (currentNum + 1 > maxNum) {
                    ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + maxNum);
                }
                if (currentNum < maxNum) {
                    currentNum += 1;
                    numEdit.setText(currentNum + "");
                }
                break;
            case R.id.tv_minus:
                KeyboardUtils.hideKeyboard(ApplyRefundActivity.this);
                // Minus stops at 1. When the box is empty, currentNum is 0, so the box is reset to
                // 1.
                if (currentNum > 1) {
                    currentNum -= 1;
                    numEdit.setText(currentNum + "");
                } else {
                    String num_str = numEdit.getText().toString();
                    if (TextUtils.isEmpty(num_str)) {
                        currentNum = 1;
                        numEdit.setText(currentNum + "");
                    }
                }
                break;
            case R.id.tv_confirm:
                // An empty box is confirmed as 1. The popup stays 200 ms so the corrected "1" is
                // visible, and after this currentNum is at least 1 on both branches.
                if (currentNum == 0) {
                    currentNum = 1;
                    numEdit.setText(currentNum + "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    }, 200);
                } else {
                    popupWindow.dismiss();
                }
                //判断数量变化
                if (currentNum != originalNum) {
                    changeNum(position, currentNum);
                }
                break;
            case R.id.tv_cancel:
                // Cancel only dismisses. The row is untouched because only confirm calls
                // changeNum.
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
