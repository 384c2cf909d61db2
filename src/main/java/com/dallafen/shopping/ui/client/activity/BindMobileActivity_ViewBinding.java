/*
 * Fills BindMobileActivity's four view fields from source and routes clicks on the send-code,
 * return and submit buttons to target.onViewClicked through debouncing listeners. Those three
 * views are kept so unbind can detach their listeners after nulling the target's fields. Calling
 * unbind twice throws because target is cleared at the end.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  protected T target;

  private View mobileVerificationButView;

  private View barReturnButView;

  private View mobileButView;

  @UiThread
  public BindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.mobileVerification = Utils.findRequiredViewAsType(source, R.id.mobile_verification, "field 'mobileVerification'", EditText.class);
    // mobileVerificationBut is both a field and a click source, so it is looked up once as a View
    // and then cast rather than found twice.
    view = Utils.findRequiredView(source, R.id.mobile_verification_but, "field 'mobileVerificationBut' and method 'onViewClicked'");
    target.mobileVerificationBut = Utils.castView(view, R.id.mobile_verification_but, "field 'mobileVerificationBut'", TextView.class);
    mobileVerificationButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileUser = Utils.findRequiredViewAsType(source, R.id.mobile_user, "field 'mobileUser'", TextView.class);
    // The return and submit buttons have no fields in the activity and are looked up only for
    // their click handlers.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    barReturnButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_but, "method 'onViewClicked'");
    mobileButView = view;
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
    // Thrown on a second unbind, since the first sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.mobileVerification = null;
    target.mobileVerificationBut = null;
    target.mobileUser = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    mobileVerificationButView.setOnClickListener(null);
    mobileVerificationButView = null;
    barReturnButView.setOnClickListener(null);
    barReturnButView = null;
    mobileButView.setOnClickListener(null);
    mobileButView = null;

    this.target = null;
  }
}
