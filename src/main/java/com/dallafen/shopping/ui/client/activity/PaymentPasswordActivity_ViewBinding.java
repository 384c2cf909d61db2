/*
 * Used by ButterKnife.bind to set PaymentPasswordActivity's three TextView fields from the layout
 * and to send clicks on the return button and both password rows to onViewClicked. unbind undoes
 * all of it, and a second call throws.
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

public class PaymentPasswordActivity_ViewBinding<T extends PaymentPasswordActivity> implements Unbinder {
  protected T target;

  private View viewBarReturnBut;

  private View viewPaymentModifyPassLayout;

  private View viewPaymentForgetPassLayout;

  @UiThread
  public PaymentPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field if the id is missing or the view is not a
    // TextView.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.paymentPassTextModify = Utils.findRequiredViewAsType(source, R.id.payment_pass_text_modify, "field 'paymentPassTextModify'", TextView.class);
    target.paymentPassTextForget = Utils.findRequiredViewAsType(source, R.id.payment_pass_text_forget, "field 'paymentPassTextForget'", TextView.class);
    // The three clickable views have no fields in the activity; they are kept here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
    // Debounced, so a rapid double tap on a row opens BindMobileActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_modify_pass_layout, "method 'onViewClicked'");
    viewPaymentModifyPassLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_forget_pass_layout, "method 'onViewClicked'");
    viewPaymentForgetPassLayout = view;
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
    // A null target means unbind already ran, so the repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.paymentPassTextModify = null;
    target.paymentPassTextForget = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer reach
    // the activity through them.
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;
    viewPaymentModifyPassLayout.setOnClickListener(null);
    viewPaymentModifyPassLayout = null;
    viewPaymentForgetPassLayout.setOnClickListener(null);
    viewPaymentForgetPassLayout = null;

    this.target = null;
  }
}
