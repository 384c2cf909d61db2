/*
 * Connects CustomerServiceActivity's annotated fields to views in a source view and sends clicks
 * on the return and dial views to onViewClicked. Each lookup fails if the id is missing or the
 * view has the wrong type. unbind nulls the fields, removes both click listeners and can be called
 * only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomerServiceActivity_ViewBinding<T extends CustomerServiceActivity> implements Unbinder {
  protected T target;

  private View serviceReturnView;

  private View serviceDialView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the return view is missing. The message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.service_return_but, "field 'serviceReturnBut' and method 'onViewClicked'");
    target.serviceReturnBut = Utils.castView(view, R.id.service_return_but, "field 'serviceReturnBut'", AutoLinearLayout.class);
    // The view is kept so unbind can remove its listener.
    serviceReturnView = view;
    // The clicked view is passed on, because onViewClicked chooses between back and dial by its
    // id. Debouncing ignores a click that arrives while another is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no click handling.
    target.serviceHeadPortrait = Utils.findRequiredViewAsType(source, R.id.service_head_portrait, "field 'serviceHeadPortrait'", CircleImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.serviceNumber = Utils.findRequiredViewAsType(source, R.id.service_number, "field 'serviceNumber'", TextView.class);
    target.serviceCustomerLayout = Utils.findRequiredViewAsType(source, R.id.service_customer_layout, "field 'serviceCustomerLayout'", AutoRelativeLayout.class);
    target.serviceNumberService = Utils.findRequiredViewAsType(source, R.id.service_number_service, "field 'serviceNumberService'", TextView.class);
    // The same view variable is reused for the second clickable view, and it is held in
    // serviceDialView for unbind.
    view = Utils.findRequiredView(source, R.id.service_dial, "field 'serviceDial' and method 'onViewClicked'");
    target.serviceDial = Utils.castView(view, R.id.service_dial, "field 'serviceDial'", TextView.class);
    serviceDialView = view;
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
    // Guards against a second unbind, which would otherwise fail on the already-cleared listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceReturnBut = null;
    target.serviceHeadPortrait = null;
    target.serviceName = null;
    target.serviceNumber = null;
    target.serviceCustomerLayout = null;
    target.serviceNumberService = null;
    target.serviceDial = null;

    // Removing the listeners drops the lambdas' hold on target, not just the field references.
    serviceReturnView.setOnClickListener(null);
    serviceReturnView = null;
    serviceDialView.setOnClickListener(null);
    serviceDialView = null;

    this.target = null;
  }
}
