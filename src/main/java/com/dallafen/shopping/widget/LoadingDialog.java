/*
 * Shows a non-cancelable loading popup that uses a custom layout instead of ProgressDialog's
 * default content, with its window sized to wrap that content. The optional message is kept by the
 * constructors and applied only in onCreate, which the platform runs when the dialog is first
 * shown.
 */
package com.dallafen.shopping.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallafen.shopping.R;

public class LoadingDialog extends ProgressDialog {

    private TextView messageView;
    /**
     * Read once in initView, so assigning it after the first show does not change the displayed
     * text.
     */
    CharSequence message;
    public LoadingDialog(Context context, @Nullable CharSequence message){
        // Both short constructors use R.style.CustomDialog. The one without a message passes null,
        // which leaves the text view as the layout defines it.
        this(context, R.style.CustomDialog, message);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.CustomDialog, null);
    }

    public LoadingDialog(Context context, int theme, @Nullable CharSequence message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    private void initView(Context context) {
        // Back presses and outside touches are both ignored, so callers must dismiss the dialog
        // themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.loadinglayout, null, false);
        setContentView(layout);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        messageView = ((TextView) layout.findViewById(R.id.tv_load_dialog));
        // The text view is made visible only for a non-null, non-empty message; otherwise its
        // visibility is whatever loadinglayout declares.
        if(!TextUtils.isEmpty(message)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
