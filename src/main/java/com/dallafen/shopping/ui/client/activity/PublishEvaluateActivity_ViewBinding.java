/*
 * Connects PublishEvaluateActivity to its layout. The constructor looks up the title and list
 * views and routes clicks on the back and submit views to target.onViewClicked. unbind undoes all
 * of this and drops the reference to the activity.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class PublishEvaluateActivity_ViewBinding<T extends PublishEvaluateActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131689655;

    private View view2131689947;

    @UiThread
    public PublishEvaluateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the required view cannot be found.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view2131689655 = view;
        // DebouncingOnClickListener ignores a click that follows straight after another, so a
        // quick double tap on submit sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.evaluate_submit_but, "method 'onViewClicked'");
        view2131689947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.recycler = null;

        view2131689655.setOnClickListener(null);
        view2131689655 = null;
        view2131689947.setOnClickListener(null);
        view2131689947 = null;

        this.target = null;
    }
}
