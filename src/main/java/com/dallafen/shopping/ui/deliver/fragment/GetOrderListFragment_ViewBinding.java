/*
 * Connects GetOrderListFragment's five view fields to views found by id in the inflated root, and
 * releases them again. Utils throws if a required id is missing or has the wrong type. unbind
 * nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dallafen.shopping.ui.deliver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class GetOrderListFragment_ViewBinding<T extends GetOrderListFragment> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public GetOrderListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point the fragment must not use its views; GetOrderListFragment checks
        // refreshlayout for null in late callbacks.
        target.fakeStatusBar = null;
        target.recycler = null;
        target.refreshlayout = null;
        target.tvTitle = null;
        target.orderNullLayout = null;

        this.target = null;
    }
}
