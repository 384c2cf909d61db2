/*
 * ButterKnife view binding for SellerOrderActivity: the constructor finds every annotated view in
 * the inflated layout, assigns it to the activity's fields, and attaches click listeners that all
 * lead to onViewClicked. The clickable views are kept in fields so unbind can later detach their
 * listeners; unbind then clears every field and may run only once.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerOrderActivity_ViewBinding<T extends SellerOrderActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View notPayView;

  private View notDeliverView;

  private View hasDeliveredView;

  private View finishView;

  private View closeView;

  private View backView;

  @UiThread
  public SellerOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a renamed id fails at bind time rather than on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_not_pay, "field 'btnNotPay' and method 'onViewClicked'");
    target.btnNotPay = Utils.castView(view, R.id.btn_not_pay, "field 'btnNotPay'", TextView.class);
    notPayView = view;
    // DebouncingOnClickListener ignores further taps on any of these views until the current click
    // has been handled, which limits duplicate tab switches from rapid tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_deliver, "field 'btnNotDeliver' and method 'onViewClicked'");
    target.btnNotDeliver = Utils.castView(view, R.id.btn_not_deliver, "field 'btnNotDeliver'", TextView.class);
    notDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_has_delivered, "field 'btnHasDelivered' and method 'onViewClicked'");
    target.btnHasDelivered = Utils.castView(view, R.id.btn_has_delivered, "field 'btnHasDelivered'", TextView.class);
    hasDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list, empty view and refresh layout get no listeners here; their behavior is set up in
    // the activity's initViews.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", EmptyRecyclerView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", RefreshLayout.class);
    // The back container has no field on the activity; it is looked up only to route its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.btnNotPay = null;
    target.btnNotDeliver = null;
    target.btnHasDelivered = null;
    target.btnFinish = null;
    target.btnClose = null;
    target.orderList = null;
    target.orderNullLayout = null;
    target.orderRefreshlayout = null;

    // Listeners are detached so these views stop referencing the activity through the click
    // callbacks.
    notPayView.setOnClickListener(null);
    notPayView = null;
    notDeliverView.setOnClickListener(null);
    notDeliverView = null;
    hasDeliveredView.setOnClickListener(null);
    hasDeliveredView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
