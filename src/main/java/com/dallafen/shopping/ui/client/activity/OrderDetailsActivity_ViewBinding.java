/*
 * Connects an OrderDetailsActivity to its inflated layout. The constructor finds each required
 * view by id under the given root, casts it to the declared widget type and stores it in the
 * activity's field. Each clickable view also gets a debounced click listener, and every listener
 * calls the activity's single onViewClicked(View). The clickable views are kept in private fields
 * here so that unbind() can detach their listeners later. unbind() clears every activity field and
 * listener and then nulls target, so a second call fails.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type bound lets this binding serve OrderDetailsActivity or any subclass of it; target is the
 * only link back to the activity and is null once unbinding has finished.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field below holds a clickable view found in the constructor, kept solely so
   * unbind() can remove its listener after the activity's own field has been nulled.
   */
  private View viewDetailsAddressLayout;

  private View viewDetailsOrderCancelBut;

  private View viewDetailsOrderPaymentBut;

  private View viewDetailsOrderDeleteBut;

  private View viewItemOrderReturnBut;

  private View viewItemOrderLogisticsBut;

  private View viewItemOrderConfirmBut;

  private View viewItemOrderEvaluateBut;

  private View viewItemOrderSeeEvaluateBut;

  /**
   * The back button has no activity field, so this reference is the only handle unbind() has to
   * it.
   */
  private View viewBarReturnBut;

  /**
   * Must run on the main thread. Each lookup throws an exception naming the quoted field or method
   * when the id is absent or the view has the wrong type, so a layout missing any of these ids
   * cannot be bound.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup; each result is copied into its own field before
    // the variable is overwritten.
    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.detailsFukuanTxt = Utils.findRequiredViewAsType(source, R.id.details_fukuan, "field 'detailsFukuanTxt'", TextView.class);
    target.detailsValueTxt = Utils.findRequiredViewAsType(source, R.id.details_value_txt, "field 'detailsValueTxt'", TextView.class);
    target.detailsDateTxt = Utils.findRequiredViewAsType(source, R.id.details_date_txt, "field 'detailsDateTxt'", TextView.class);
    target.detailsNameTxt = Utils.findRequiredViewAsType(source, R.id.details_name_txt, "field 'detailsNameTxt'", TextView.class);
    target.detailsNumberTxt = Utils.findRequiredViewAsType(source, R.id.details_number_txt, "field 'detailsNumberTxt'", TextView.class);
    target.detailsAddressTxt = Utils.findRequiredViewAsType(source, R.id.details_address_txt, "field 'detailsAddressTxt'", TextView.class);
    // Clickable views are first found as plain Views so the same reference can take a listener,
    // then cast for the activity field; both steps use one id.
    view = Utils.findRequiredView(source, R.id.details_order_cancel_but, "field 'detailsOrderCancelBut' and method 'onViewClicked'");
    target.detailsOrderCancelBut = Utils.castView(view, R.id.details_order_cancel_but, "field 'detailsOrderCancelBut'", TextView.class);
    viewDetailsOrderCancelBut = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a re-enable posted after the previous click has run on the main thread, which guards against
    // double taps. Every listener forwards the clicked view, so onViewClicked must tell the views
    // apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_order_payment_but, "field 'detailsOrderPaymentBut' and method 'onViewClicked'");
    target.detailsOrderPaymentBut = Utils.castView(view, R.id.details_order_payment_but, "field 'detailsOrderPaymentBut'", TextView.class);
    viewDetailsOrderPaymentBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.details_address_layout, "field 'detailsAddressLayout' and method 'onViewClicked'");
    target.detailsAddressLayout = Utils.castView(view, R.id.details_address_layout, "field 'detailsAddressLayout'", AutoLinearLayout.class);
    viewDetailsAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.details_order_delete_but, "field 'detailsOrderDeleteBut' and method 'onViewClicked'");
    target.detailsOrderDeleteBut = Utils.castView(view, R.id.details_order_delete_but, "field 'detailsOrderDeleteBut'", TextView.class);
    viewDetailsOrderDeleteBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_return_but, "field 'itemOrderReturnBut' and method 'onViewClicked'");
    target.itemOrderReturnBut = Utils.castView(view, R.id.item_order_return_but, "field 'itemOrderReturnBut'", TextView.class);
    viewItemOrderReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_logistics_but, "field 'itemOrderLogisticsBut' and method 'onViewClicked'");
    target.itemOrderLogisticsBut = Utils.castView(view, R.id.item_order_logistics_but, "field 'itemOrderLogisticsBut'", TextView.class);
    viewItemOrderLogisticsBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_confirm_but, "field 'itemOrderConfirmBut' and method 'onViewClicked'");
    target.itemOrderConfirmBut = Utils.castView(view, R.id.item_order_confirm_but, "field 'itemOrderConfirmBut'", TextView.class);
    viewItemOrderConfirmBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_evaluate_but, "field 'itemOrderEvaluateBut' and method 'onViewClicked'");
    target.itemOrderEvaluateBut = Utils.castView(view, R.id.item_order_evaluate_but, "field 'itemOrderEvaluateBut'", TextView.class);
    viewItemOrderEvaluateBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_see_evaluate_but, "field 'itemOrderSeeEvaluateBut' and method 'onViewClicked'");
    target.itemOrderSeeEvaluateBut = Utils.castView(view, R.id.item_order_see_evaluate_but, "field 'itemOrderSeeEvaluateBut'", TextView.class);
    viewItemOrderSeeEvaluateBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is looked up only for its click; the description names just the method
    // because no field receives it.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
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

    // Nulling the activity's fields drops its references to the views; any later use of these
    // fields in the activity sees null.
    target.barTitleTxt = null;
    target.detailsFukuanTxt = null;
    target.detailsValueTxt = null;
    target.detailsDateTxt = null;
    target.detailsNameTxt = null;
    target.detailsNumberTxt = null;
    target.detailsAddressTxt = null;
    target.detailsOrderCancelBut = null;
    target.detailsOrderPaymentBut = null;
    target.recycler = null;
    target.llBottom = null;
    target.detailsAddressLayout = null;
    target.rooter = null;
    target.detailsOrderDeleteBut = null;
    target.itemOrderReturnBut = null;
    target.itemOrderLogisticsBut = null;
    target.itemOrderConfirmBut = null;
    target.itemOrderEvaluateBut = null;
    target.itemOrderSeeEvaluateBut = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target, and a view that outlives the binding would otherwise keep the activity
    // reachable.
    viewDetailsOrderCancelBut.setOnClickListener(null);
    viewDetailsOrderCancelBut = null;
    viewDetailsOrderPaymentBut.setOnClickListener(null);
    viewDetailsOrderPaymentBut = null;
    viewDetailsAddressLayout.setOnClickListener(null);
    viewDetailsAddressLayout = null;
    viewDetailsOrderDeleteBut.setOnClickListener(null);
    viewDetailsOrderDeleteBut = null;
    viewItemOrderReturnBut.setOnClickListener(null);
    viewItemOrderReturnBut = null;
    viewItemOrderLogisticsBut.setOnClickListener(null);
    viewItemOrderLogisticsBut = null;
    viewItemOrderConfirmBut.setOnClickListener(null);
    viewItemOrderConfirmBut = null;
    viewItemOrderEvaluateBut.setOnClickListener(null);
    viewItemOrderEvaluateBut = null;
    viewItemOrderSeeEvaluateBut.setOnClickListener(null);
    viewItemOrderSeeEvaluateBut = null;
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    // Clearing target last is what makes the guard at the top reject another call.
    this.target = null;
  }
}
