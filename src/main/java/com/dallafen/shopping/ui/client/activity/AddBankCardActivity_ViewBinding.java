/*
 * Connects an AddBankCardActivity to its layout: each annotated field is looked up by id in the
 * source view and cast to its declared type. The back, submit, bank and province views get
 * debouncing click listeners that forward to the activity's handlers. Those four views are also
 * kept in fields so unbind can detach their listeners. unbind then nulls every bound field and can
 * run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the three view fields below serve the
   * same purpose.
   */
  private View viewBarReturnBut;

  private View viewBankAddBut;

  private View viewSelectBank;

  private View viewProvince;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is both a bound field and a click target, so it is found once as a plain
    // View, then cast for the field and given the listener. If the id is absent from the layout
    // the lookup throws, using this description in its message.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    viewBarReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    target.bankOpeningBank = Utils.findRequiredViewAsType(source, R.id.bank_opening_bank, "field 'bankOpeningBank'", TextView.class);
    target.bankProvince = Utils.findRequiredViewAsType(source, R.id.bank_province, "field 'bankProvince'", TextView.class);
    target.bankAddress = Utils.findRequiredViewAsType(source, R.id.bank_address, "field 'bankAddress'", EditText.class);
    target.bankCardNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_number, "field 'bankCardNumber'", EditText.class);
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", EditText.class);
    target.bankPaymentPassword = Utils.findRequiredViewAsType(source, R.id.bank_payment_password, "field 'bankPaymentPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_add_but, "field 'bankAddBut' and method 'onViewClicked'");
    target.bankAddBut = Utils.castView(view, R.id.bank_add_but, "field 'bankAddBut'", TextView.class);
    viewBankAddBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    // The bank row is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "method 'onViewClicked'");
    viewSelectBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The province row forwards to the no-argument onViewClicked, unlike the other three
    // listeners, which pass the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_province, "method 'onViewClicked'");
    viewProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before anything else makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.barRightBut = null;
    target.bankOpeningBank = null;
    target.bankProvince = null;
    target.bankAddress = null;
    target.bankCardNumber = null;
    target.bankCardName = null;
    target.bankPaymentPassword = null;
    target.bankAddBut = null;
    target.tvPwd = null;

    // Removing each listener drops its captured reference to the activity.
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;
    viewBankAddBut.setOnClickListener(null);
    viewBankAddBut = null;
    viewSelectBank.setOnClickListener(null);
    viewSelectBank = null;
    viewProvince.setOnClickListener(null);
    viewProvince = null;
  }
}
