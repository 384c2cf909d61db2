package com.dallafen.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count between a minus and a plus button. The buttons and a tap on the count only tell the
 * listener (decrease, increase, edit the count), which changes the count and sets it back.
 */
public class CartOperateView extends LinearLayout {

    public interface OperateClickListener {
        void onIncrease();

        void onDecrease();

        void onDelete();
    }

    private final TextView numView;
    private OperateClickListener listener;

    public CartOperateView(Context context) {
        this(context, null);
    }

    public CartOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("-");
        numView = button("1");
        TextView add = button("+");
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDecrease();
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIncrease();
                }
            }
        });
        numView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(72);
        view.setPadding(8, 8, 8, 8);
        addView(view);
        return view;
    }

    public void setNum(int num) {
        numView.setText("" + num);
    }

    /** The count is kept within the maximum by the listener; the view only shows it. */
    public void setMaxNum(int maxNum) {
    }

    public void setOperateClickListener(OperateClickListener listener) {
        this.listener = listener;
    }
}
