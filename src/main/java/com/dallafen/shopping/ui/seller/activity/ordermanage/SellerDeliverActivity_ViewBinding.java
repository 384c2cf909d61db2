/*
 * Connects SellerDeliverActivity to its layout. The constructor finds seven views in source and
 * stores them in the target's fields, and routes clicks on ll_back, iv_scan, rl_company and
 * btn_deliver to the single onViewClicked(View). unbind clears those fields, detaches the four
 * listeners and drops the target.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerDeliverActivity_ViewBinding<T extends SellerDeliverActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131689655;

  private View view2131689971;

  private View view2131690827;

  private View view2131690829;

  @UiThread
  public SellerDeliverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or of another type, with the quoted field name in
    // the message, so all fields are set once the constructor returns.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view p0 on, because onViewClicked tells the four
        // buttons apart by switching on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131689971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    view2131690827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deliver, "method 'onViewClicked'");
    view2131690829 = view;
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
    // Calling unbind twice fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvConsignee = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.tvCompany = null;
    target.etCode = null;

    // Detaching each listener stops later clicks from reaching an activity whose fields are
    // already null.
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689971.setOnClickListener(null);
    view2131689971 = null;
    view2131690827.setOnClickListener(null);
    view2131690827 = null;
    view2131690829.setOnClickListener(null);
    view2131690829 = null;

    this.target = null;
  }
}
