/*
 * Binds SendOrderListFragment's five view fields to views in the inflated layout by id, including
 * the title TextView, and clears them on unbind. The constructor requires each id to be present
 * with the expected type, and fails otherwise. unbind nulls every field and then its own target
 * reference, so a second unbind throws IllegalStateException.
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

public class SendOrderListFragment_ViewBinding<T extends SendOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SendOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    // The type check fails if the view with id tv_title is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fakeStatusBar = null;
    target.recycler = null;
    target.refreshlayout = null;
    target.tvTitle = null;
    target.orderNullLayout = null;

    this.target = null;
  }
}
