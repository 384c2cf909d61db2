/*
 * Binds FeedbackActivity's text field, image grid and title views from the layout into the
 * activity's fields. It sends both the return and the submit button to the single
 * onViewClicked(View), which switches on the clicked view's id. Each button's view is kept so
 * unbind can remove its listener. unbind clears every reference, and because target is nulled
 * last, a second call throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View barReturnButView;

    /**
     * Kept only so unbind can detach the submit button's listener.
     */
    private View btnSubmitView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.evaluateEditTxt = Utils.findRequiredViewAsType(source, R.id.evaluate_edit_txt, "field 'evaluateEditTxt'", EditText.class);
        target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerImg'", RecyclerView.class);
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
        barReturnButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onViewClicked can tell the return button
                // from the submit button by id.
                target.onViewClicked(v);
            }
        });
        // The same local variable is reused for the second button after the first is stored in its
        // own field.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.evaluateEditTxt = null;
        target.recyclerImg = null;
        target.barTitleTxt = null;

        // Listeners are removed before the view references are dropped, so neither handler keeps
        // target reachable after unbinding.
        barReturnButView.setOnClickListener(null);
        barReturnButView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        this.target = null;
    }
}
