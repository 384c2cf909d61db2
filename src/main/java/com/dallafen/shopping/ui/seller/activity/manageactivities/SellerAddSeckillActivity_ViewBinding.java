/*
 * Wires SellerAddSeckillActivity's fields to its layout and routes the back, select-good and
 * submit clicks to onViewClicked. The constructor looks up each view by id through the
 * Utils.findRequired helpers. It keeps the three clickable views so unbind can detach their
 * listeners. unbind clears every field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellerAddSeckillActivity_ViewBinding<T extends SellerAddSeckillActivity> implements Unbinder {
    /**
     * Cleared in unbind; null afterwards marks the bindings as released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View backView;
    private View selectGoodView;
    private View submitView;

    @UiThread
    public SellerAddSeckillActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
        target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", AutoRelativeLayout.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one before
        // the main thread moves on, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_good, "method 'onViewClicked'");
        selectGoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails loudly instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTitle = null;
        target.iv = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvSale = null;
        target.tvStock = null;
        target.rlGood = null;
        target.viewBg = null;
        target.recycler = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        selectGoodView.setOnClickListener(null);
        selectGoodView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
