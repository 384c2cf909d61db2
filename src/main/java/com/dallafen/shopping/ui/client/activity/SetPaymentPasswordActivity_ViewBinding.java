/*
 * Connects SetPaymentPasswordActivity to its layout: the constructor looks up each required view
 * by id in source and stores it in the activity's fields. It also routes clicks on the continue
 * and return buttons to onViewClicked. unbind reverses this by nulling the fields and detaching
 * both listeners, and it may run only once.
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

public class SetPaymentPasswordActivity_ViewBinding<T extends SetPaymentPasswordActivity> implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewBarReturnBut;

  private View viewPaymentContinue;

  @UiThread
  public SetPaymentPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or has
    // another type.
    target.ivPassword1 = Utils.findRequiredViewAsType(source, R.id.iv_password1, "field 'ivPassword1'", ImageView.class);
    target.ivPassword2 = Utils.findRequiredViewAsType(source, R.id.iv_password2, "field 'ivPassword2'", ImageView.class);
    target.ivPassword3 = Utils.findRequiredViewAsType(source, R.id.iv_password3, "field 'ivPassword3'", ImageView.class);
    target.ivPassword4 = Utils.findRequiredViewAsType(source, R.id.iv_password4, "field 'ivPassword4'", ImageView.class);
    target.ivPassword5 = Utils.findRequiredViewAsType(source, R.id.iv_password5, "field 'ivPassword5'", ImageView.class);
    target.ivPassword6 = Utils.findRequiredViewAsType(source, R.id.iv_password6, "field 'ivPassword6'", ImageView.class);
    // The continue button feeds both a field and a click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.payment_continue, "field 'paymentContinue' and method 'onViewClicked'");
    target.paymentContinue = Utils.castView(view, R.id.payment_continue, "field 'paymentContinue'", Button.class);
    viewPaymentContinue = view;
    // ButterKnife's debouncing listener drops clicks that arrive too soon after another, which
    // keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.paymentBoard = Utils.findRequiredViewAsType(source, R.id.payment_board, "field 'paymentBoard'", KeyboardGridView.class);
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.paymentSetPassTxt = Utils.findRequiredViewAsType(source, R.id.payment_set_pass_txt, "field 'paymentSetPassTxt'", TextView.class);
    // The return button has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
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
    T target = this.target;
    // A second call finds target null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPassword1 = null;
    target.ivPassword2 = null;
    target.ivPassword3 = null;
    target.ivPassword4 = null;
    target.ivPassword5 = null;
    target.ivPassword6 = null;
    target.paymentContinue = null;
    target.paymentBoard = null;
    target.barTitleTxt = null;
    target.paymentSetPassTxt = null;

    // Detaching the listeners ends their references to target.
    viewPaymentContinue.setOnClickListener(null);
    viewPaymentContinue = null;
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    this.target = null;
  }
}
