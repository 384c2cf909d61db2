/*
 * Connects DeliverOrderDetailActivity to its inflated layout. The constructor looks up each
 * required view under the source view and stores it in the activity's fields. It also routes
 * clicks on nine views to the activity's single onViewClicked handler. The views that get a click
 * listener are kept here in private fields so that unbind can detach them later. unbind is meant
 * to run once after construction: it clears both the activity's view fields and the listeners, and
 * a second call throws.
 */
package com.dallafen.shopping.ui.deliver.activity;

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
 * Typed on T, so the same binding also works for subclasses of the activity; every view field it
 * writes lives on T.
 */
public class DeliverOrderDetailActivity_ViewBinding<T extends DeliverOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of the following fields holds a view that received a click listener, so unbind can reset
   * it. The return button and the commodity layout are held only here, with no matching activity
   * field.
   */
  private View commodityLayoutView;

  private View returnButView;

  private View numberEllipsisLayoutView;

  private View orderPaymentButView;

  private View startingNumberTxtView;

  private View startingLayoutView;

  private View submitButView;

  private View endNumberTxtView;

  private View endAddressLayoutView;

  @UiThread
  public DeliverOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text only describes the binding; it appears in the error raised when the view is
    // missing or is not a TextView.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    View view;
    // Clickable views are fetched as a plain View first, because the same object is needed for the
    // cast into the field, for the listener and for the private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.del_details_order_payment_but, "field 'delDetailsOrderPaymentBut' and method 'onViewClicked'");
    target.delDetailsOrderPaymentBut = Utils.castView(view, R.id.del_details_order_payment_but, "field 'delDetailsOrderPaymentBut'", TextView.class);
    orderPaymentButView = view;
    // The debouncing listener suppresses rapid repeat clicks. Every listener here forwards the
    // clicked view itself, so onViewClicked has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailConfirmLayout = Utils.findRequiredViewAsType(source, R.id.del_detail_confirm_layout, "field 'delDetailConfirmLayout'", AutoLinearLayout.class);
    target.delDetailsFukuan = Utils.findRequiredViewAsType(source, R.id.del_details_fukuan, "field 'delDetailsFukuan'", TextView.class);
    target.delDetailsValueTxt = Utils.findRequiredViewAsType(source, R.id.del_details_value_txt, "field 'delDetailsValueTxt'", TextView.class);
    target.delDetailsDateTxt = Utils.findRequiredViewAsType(source, R.id.del_details_date_txt, "field 'delDetailsDateTxt'", TextView.class);
    target.delDetailsIncomeTxt = Utils.findRequiredViewAsType(source, R.id.del_details_income_txt, "field 'delDetailsIncomeTxt'", TextView.class);
    target.delDetailStartingNameTxt = Utils.findRequiredViewAsType(source, R.id.del_detail_starting_name_txt, "field 'delDetailStartingNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_detail_starting_number_txt, "field 'delDetailStartingNumberTxt' and method 'onViewClicked'");
    target.delDetailStartingNumberTxt = Utils.castView(view, R.id.del_detail_starting_number_txt, "field 'delDetailStartingNumberTxt'", TextView.class);
    startingNumberTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailStartingAddressTxt = Utils.findRequiredViewAsType(source, R.id.del_detail_starting_address_txt, "field 'delDetailStartingAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_detail_starting_layout, "field 'delDetailStartingLayout' and method 'onViewClicked'");
    target.delDetailStartingLayout = Utils.castView(view, R.id.del_detail_starting_layout, "field 'delDetailStartingLayout'", AutoLinearLayout.class);
    startingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailEndNameTxt = Utils.findRequiredViewAsType(source, R.id.del_detail_end_name_txt, "field 'delDetailEndNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_detail_end_number_txt, "field 'delDetailEndNumberTxt' and method 'onViewClicked'");
    target.delDetailEndNumberTxt = Utils.castView(view, R.id.del_detail_end_number_txt, "field 'delDetailEndNumberTxt'", TextView.class);
    endNumberTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailEndAddressTxt = Utils.findRequiredViewAsType(source, R.id.del_detail_end_address_txt, "field 'delDetailEndAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_detail_end_address_layout, "field 'delDetailEndAddressLayout' and method 'onViewClicked'");
    target.delDetailEndAddressLayout = Utils.castView(view, R.id.del_detail_end_address_layout, "field 'delDetailEndAddressLayout'", AutoLinearLayout.class);
    endAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailsNameTxt = Utils.findRequiredViewAsType(source, R.id.del_details_name_txt, "field 'delDetailsNameTxt'", TextView.class);
    target.delDetailsDeliveryTxt = Utils.findRequiredViewAsType(source, R.id.del_details_delivery_txt, "field 'delDetailsDeliveryTxt'", TextView.class);
    // The two RecyclerViews are only looked up here; adapters and layout managers are not set in
    // this class.
    target.delDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.del_details_recycler, "field 'delDetailsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.del_details_number_ellipsis_layout, "field 'delDetailsNumberEllipsisLayout' and method 'onViewClicked'");
    target.delDetailsNumberEllipsisLayout = Utils.castView(view, R.id.del_details_number_ellipsis_layout, "field 'delDetailsNumberEllipsisLayout'", AutoLinearLayout.class);
    numberEllipsisLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.delDetailsWeightTxt = Utils.findRequiredViewAsType(source, R.id.del_details_weight_txt, "field 'delDetailsWeightTxt'", TextView.class);
    target.delLogisticsName = Utils.findRequiredViewAsType(source, R.id.del_logistics_name, "field 'delLogisticsName'", TextView.class);
    target.delLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.del_logistics_number, "field 'delLogisticsNumber'", TextView.class);
    target.delLogisticsList = Utils.findRequiredViewAsType(source, R.id.del_logistics_list, "field 'delLogisticsList'", RecyclerView.class);
    target.delLogisticsLayout = Utils.findRequiredViewAsType(source, R.id.del_logistics_layout, "field 'delLogisticsLayout'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.del_submit_but, "field 'delSubmitBut' and method 'onViewClicked'");
    target.delSubmitBut = Utils.castView(view, R.id.del_submit_but, "field 'delSubmitBut'", TextView.class);
    submitButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    // The return button and the commodity layout are bound for clicks only. The activity has no
    // field for them, so the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    returnButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_detail_commodity_layout, "method 'onViewClicked'");
    commodityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the null check and the clearing below work on the same reference.
    T target = this.target;
    // Guards against a second unbind. this.target is nulled at the end, so a repeat call throws
    // here instead of reaching the listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view hierarchy; any use of these
    // fields after unbind sees null.
    target.barTitleTxt = null;
    target.delDetailsOrderPaymentBut = null;
    target.delDetailConfirmLayout = null;
    target.delDetailsFukuan = null;
    target.delDetailsValueTxt = null;
    target.delDetailsDateTxt = null;
    target.delDetailsIncomeTxt = null;
    target.delDetailStartingNameTxt = null;
    target.delDetailStartingNumberTxt = null;
    target.delDetailStartingAddressTxt = null;
    target.delDetailStartingLayout = null;
    target.delDetailEndNameTxt = null;
    target.delDetailEndNumberTxt = null;
    target.delDetailEndAddressTxt = null;
    target.delDetailEndAddressLayout = null;
    target.delDetailsNameTxt = null;
    target.delDetailsDeliveryTxt = null;
    target.delDetailsRecycler = null;
    target.delDetailsNumberEllipsisLayout = null;
    target.delDetailsWeightTxt = null;
    target.delLogisticsName = null;
    target.delLogisticsNumber = null;
    target.delLogisticsList = null;
    target.delLogisticsLayout = null;
    target.delSubmitBut = null;
    target.rooter = null;

    // Each listener captures target, so leaving a listener attached would keep the activity
    // reachable through its view.
    orderPaymentButView.setOnClickListener(null);
    orderPaymentButView = null;
    startingNumberTxtView.setOnClickListener(null);
    startingNumberTxtView = null;
    startingLayoutView.setOnClickListener(null);
    startingLayoutView = null;
    endNumberTxtView.setOnClickListener(null);
    endNumberTxtView = null;
    endAddressLayoutView.setOnClickListener(null);
    endAddressLayoutView = null;
    numberEllipsisLayoutView.setOnClickListener(null);
    numberEllipsisLayoutView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;
    returnButView.setOnClickListener(null);
    returnButView = null;
    commodityLayoutView.setOnClickListener(null);
    commodityLayoutView = null;

    // Cleared last, so the state check above only changes once every field has been reset.
    this.target = null;
  }
}
