/*
 * Used by ButterKnife.bind to connect PaymentPassActivity's annotated fields to views in the
 * inflated layout and to route clicks from three views to its onViewClicked. The constructor looks
 * up each id in source and keeps the three clickable views. This lets unbind detach their
 * listeners and null every field, so the activity no longer holds the views.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.keyboard.KeyboardGridView;

public class PaymentPassActivity_ViewBinding<T extends PaymentPassActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove its listener; the return button has no field in the activity.
   */
  private View viewBarReturnBut;

  private View viewPaymentContinue;

  private View viewPaymentForgetPassBut;

  @UiThread
  public PaymentPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing or the view is
    // another type, so the layout must keep every id and type.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.paymentSetPassTxt = Utils.findRequiredViewAsType(source, R.id.payment_set_pass_txt, "field 'paymentSetPassTxt'", TextView.class);
    target.ivPassword1 = Utils.findRequiredViewAsType(source, R.id.iv_password1, "field 'ivPassword1'", ImageView.class);
    target.ivPassword2 = Utils.findRequiredViewAsType(source, R.id.iv_password2, "field 'ivPassword2'", ImageView.class);
    target.ivPassword3 = Utils.findRequiredViewAsType(source, R.id.iv_password3, "field 'ivPassword3'", ImageView.class);
    target.ivPassword4 = Utils.findRequiredViewAsType(source, R.id.iv_password4, "field 'ivPassword4'", ImageView.class);
    target.ivPassword5 = Utils.findRequiredViewAsType(source, R.id.iv_password5, "field 'ivPassword5'", ImageView.class);
    target.ivPassword6 = Utils.findRequiredViewAsType(source, R.id.iv_password6, "field 'ivPassword6'", ImageView.class);
    // One lookup serves both the paymentContinue field and the click handler; the description
    // names both so a failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.payment_continue, "field 'paymentContinue' and method 'onViewClicked'");
    target.paymentContinue = Utils.castView(view, R.id.payment_continue, "field 'paymentContinue'", Button.class);
    viewPaymentContinue = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.paymentBoard = Utils.findRequiredViewAsType(source, R.id.payment_board, "field 'paymentBoard'", KeyboardGridView.class);
    view = Utils.findRequiredView(source, R.id.payment_forget_pass_but, "field 'paymentForgetPassBut' and method 'onViewClicked'");
    target.paymentForgetPassBut = Utils.castView(view, R.id.payment_forget_pass_but, "field 'paymentForgetPassBut'", TextView.class);
    viewPaymentForgetPassBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.paymentSetPassTxt = null;
    target.ivPassword1 = null;
    target.ivPassword2 = null;
    target.ivPassword3 = null;
    target.ivPassword4 = null;
    target.ivPassword5 = null;
    target.ivPassword6 = null;
    target.paymentContinue = null;
    target.paymentBoard = null;
    target.paymentForgetPassBut = null;

    // Listeners are removed before the references are dropped so the views stop holding the target
    // through the anonymous listeners.
    viewPaymentContinue.setOnClickListener(null);
    viewPaymentContinue = null;
    viewPaymentForgetPassBut.setOnClickListener(null);
    viewPaymentForgetPassBut = null;
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    this.target = null;
  }
}
