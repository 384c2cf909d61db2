/*
 * Binds ReturnOrderActivity's five view fields by id from the source view. It attaches click
 * listeners to the back area and the message button, and both route to onViewClicked. unbind nulls
 * those fields, detaches both listeners and clears target, and it throws if called a second time.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ReturnOrderActivity_ViewBinding<T extends ReturnOrderActivity> implements Unbinder {
  protected T target;

  private View view2131689655;

  private View view2131689985;

  /**
   * Each required lookup fails if the id is missing or has the wrong type, and the failure names
   * the field or method in the quoted string.
   */
  @UiThread
  public ReturnOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", AdjustableImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", EmptyRecyclerView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", RefreshLayout.class);
    // ll_back and order_bar_msg_but have no activity field; their references are kept only so
    // unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    // Each listener suppresses a rapid repeat tap before it calls onViewClicked, which tells the
    // two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_bar_msg_but, "method 'onViewClicked'");
    view2131689985 = view;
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
    // A null target means unbind already ran, so a second call fails here instead of touching the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMsg = null;
    target.ivNewMsg = null;
    target.orderList = null;
    target.orderNullLayout = null;
    target.orderRefreshlayout = null;

    // Removing each listener before dropping the reference stops the views from keeping target
    // alive through the anonymous listeners.
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;

    this.target = null;
  }
}
