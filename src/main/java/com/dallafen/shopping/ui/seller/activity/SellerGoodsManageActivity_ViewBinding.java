/*
 * Binds a SellerGoodsManageActivity to its layout. The constructor finds six required views and
 * gives each a debounced click listener that passes the clicked view to target.onViewClicked. It
 * also stores the title TextView in target.tvTitle. Each click view is kept in a private field so
 * unbind can detach its listener. unbind clears the title field, the listeners and the target, and
 * may run only once per binding.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerGoodsManageActivity_ViewBinding<T extends SellerGoodsManageActivity> implements Unbinder {
    /**
     * Null after unbind; unbind checks it to refuse a second call.
     */
    protected T target;

    /**
     * These six fields exist only so unbind can remove the listeners set in the constructor.
     */
    private View llBackView;
    private View rlReviewProgressView;
    private View rlFastMountView;
    private View rlSpecificationView;
    private View rlSellGoodView;
    private View rlCustomClassifyView;

    @UiThread
    public SellerGoodsManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the given description, when the id
        // is not found under source.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        // The debounced listener drops a click that arrives before the previous debounced click
        // has been re-enabled on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six views call the same method, so onViewClicked has to tell them apart by
                // the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_review_progress, "method 'onViewClicked'");
        rlReviewProgressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fast_mount, "method 'onViewClicked'");
        rlFastMountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_specification, "method 'onViewClicked'");
        rlSpecificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sell_good, "method 'onViewClicked'");
        rlSellGoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_custom_classify, "method 'onViewClicked'");
        rlCustomClassifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is only stored; it gets no listener and so needs no private field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the target.
        llBackView.setOnClickListener(null);
        llBackView = null;
        rlReviewProgressView.setOnClickListener(null);
        rlReviewProgressView = null;
        rlFastMountView.setOnClickListener(null);
        rlFastMountView = null;
        rlSpecificationView.setOnClickListener(null);
        rlSpecificationView = null;
        rlSellGoodView.setOnClickListener(null);
        rlSellGoodView = null;
        rlCustomClassifyView.setOnClickListener(null);
        rlCustomClassifyView = null;

        this.target = null;
    }
}
