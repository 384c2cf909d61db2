/*
 * Connects SellerRefundActivity to its layout. The constructor finds each view in source by id,
 * stores it in the activity's fields, and routes clicks on the three tab buttons and ll_back to
 * onViewClicked through a debouncing listener. It keeps its own references to the clicked views so
 * unbind can detach their listeners and null every field it set; after that the binding cannot be
 * used again.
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

public class SellerRefundActivity_ViewBinding<T extends SellerRefundActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View btnToBeAuditedView;

  private View btnRefundedView;

  private View btnRefusedView;

  private View llBackView;

  /**
   * Every lookup is required and fails if the id is absent from source, naming the field or method
   * in the message.
   */
  @UiThread
  public SellerRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", EmptyRecyclerView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", RefreshLayout.class);
    // Looked up as a plain View first, so the same reference is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_to_be_audited, "field 'btnToBeAudited' and method 'onViewClicked'");
    target.btnToBeAudited = Utils.castView(view, R.id.btn_to_be_audited, "field 'btnToBeAudited'", TextView.class);
    btnToBeAuditedView = view;
    // DebouncingOnClickListener drops a repeat click arriving in quick succession, so one tap
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refunded, "field 'btnRefunded' and method 'onViewClicked'");
    target.btnRefunded = Utils.castView(view, R.id.btn_refunded, "field 'btnRefunded'", TextView.class);
    btnRefundedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refused, "field 'btnRefused' and method 'onViewClicked'");
    target.btnRefused = Utils.castView(view, R.id.btn_refused, "field 'btnRefused'", TextView.class);
    btnRefusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_back has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.orderList = null;
    target.orderNullLayout = null;
    target.orderRefreshlayout = null;
    target.btnToBeAudited = null;
    target.btnRefunded = null;
    target.btnRefused = null;

    // Listeners are removed so these views no longer hold the activity through them.
    btnToBeAuditedView.setOnClickListener(null);
    btnToBeAuditedView = null;
    btnRefundedView.setOnClickListener(null);
    btnRefundedView = null;
    btnRefusedView.setOnClickListener(null);
    btnRefusedView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
