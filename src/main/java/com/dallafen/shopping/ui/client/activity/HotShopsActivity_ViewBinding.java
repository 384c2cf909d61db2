/*
 * Connects HotShopsActivity to its layout. The constructor stores the list, the empty layout and
 * the refresh layout into the activity's fields, and sends back-row clicks to onViewClicked.
 * unbind clears those fields, detaches the back-row listener and drops the target; a second call
 * throws IllegalStateException.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class HotShopsActivity_ViewBinding<T extends HotShopsActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  @UiThread
  public HotShopsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, failing with the
    // description string if either step cannot be done.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", EmptyRecyclerView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", RefreshLayout.class);
    // The back row has no field in the activity, so only viewLlBack keeps it, for unbind to remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.orderNullLayout = null;
    target.orderRefreshlayout = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
