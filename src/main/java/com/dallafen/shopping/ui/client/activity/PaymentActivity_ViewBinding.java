/*
 * Binds PaymentActivity's title, amount text, channel list and root layout to their ids. It also
 * attaches debounced click listeners to the back and pay buttons; both call onViewClicked, whose
 * switch on the id tells them apart. unbind() reverses all of this once and throws on a second
 * call.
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

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Neither button has an activity field, so these references are the only way unbind() can reach
   * them to remove their listeners.
   */
  private View viewBarReturnBut;

  private View viewPaymentBut;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.paymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'paymentMoney'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_but, "method 'onViewClicked'");
    viewPaymentBut = view;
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

    target.barTitleTxt = null;
    target.paymentMoney = null;
    target.recycler = null;
    target.rooter = null;

    // Each listener captures target, so a listener left on a surviving view would keep the
    // activity reachable.
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;
    viewPaymentBut.setOnClickListener(null);
    viewPaymentBut = null;

    this.target = null;
  }
}
