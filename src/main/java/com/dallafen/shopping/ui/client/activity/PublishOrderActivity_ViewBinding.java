/*
 * Connects PublishOrderActivity's annotated fields and its onViewClicked handler to views found
 * under a given root. The constructor looks up each required id, casts it to the field's type and
 * assigns it on the target; five clickable views get a DebouncingOnClickListener that forwards the
 * click to target.onViewClicked. References to those five views are kept so that unbind can detach
 * their listeners, and unbind then clears every field. unbind may run only once.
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

/**
 * Generic in T so a subclass of the activity can be bound with the same code.
 */
public class PublishOrderActivity_ViewBinding<T extends PublishOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-cleared marker.
   */
  protected T target;

  /**
   * Views with listeners are kept here even where the activity has no field for them, as with
   * ll_back and ll_delivery_mode.
   */
  private View viewLlBack;

  private View viewLlAddAddress;

  private View viewDetailsAddressLayout;

  private View viewBtnConfirm;

  private View viewLlDeliveryMode;

  @UiThread
  public PublishOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ll_add_address is both a field and a click source, so it gets a cast, a stored reference and
    // a listener.
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onViewClicked'");
    target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", AutoLinearLayout.class);
    viewLlAddAddress = view;
    // The debouncing listener drops repeated taps arriving in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_name_txt, "field 'detailsNameTxt'");
    target.detailsNameTxt = Utils.castView(view, R.id.details_name_txt, "field 'detailsNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_number_txt, "field 'detailsTelTxt'");
    target.detailsTelTxt = Utils.castView(view, R.id.details_number_txt, "field 'detailsTelTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_address_txt, "field 'detailsAddressTxt'");
    target.detailsAddressTxt = Utils.castView(view, R.id.details_address_txt, "field 'detailsAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_address_layout, "field 'detailsAddressLayout' and method 'onViewClicked'");
    target.detailsAddressLayout = Utils.castView(view, R.id.details_address_layout, "field 'detailsAddressLayout'", AutoLinearLayout.class);
    viewDetailsAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = Utils.castView(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'");
    target.tvDeliveryMode = Utils.castView(view, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_back and ll_delivery_mode are only click sources here, so no cast or field assignment is
    // done.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_mode, "method 'onViewClicked'");
    viewLlDeliveryMode = view;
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.llAddAddress = null;
    target.detailsNameTxt = null;
    target.detailsTelTxt = null;
    target.detailsAddressTxt = null;
    target.detailsAddressLayout = null;
    target.recycler = null;
    target.tvDeliveryMode = null;
    target.tvPrice = null;
    target.btnConfirm = null;

    // Each listener is removed before its stored view reference is dropped, so the views stop
    // calling into the target.
    viewLlAddAddress.setOnClickListener(null);
    viewLlAddAddress = null;
    viewDetailsAddressLayout.setOnClickListener(null);
    viewDetailsAddressLayout = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlDeliveryMode.setOnClickListener(null);
    viewLlDeliveryMode = null;

    this.target = null;
  }
}
