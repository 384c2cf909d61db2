/*
 * Wires the withdrawal screen's views into a WithdrawalsActivity. The constructor finds each view
 * by id under the source view, casts it and stores it in the activity's field. It also attaches
 * debounced click listeners that forward to onViewClicked. unbind reverses all of this, so it must
 * run once, after the constructor, and no view field of the activity may be used after it.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the activity's typed fields, so unbind can
   * still remove their listeners after it has nulled those fields.
   */
  private View barReturnButView;

  private View barRightButView;

  private View withdrawalsConfirmView;

  /**
   * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the field
   * if the id is missing under source or the view has another type, so the layout must contain all
   * eleven ids.
   */
  @UiThread
  public WithdrawalsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    barReturnButView = view;
    // All three clickable views share one handler. Passing v lets onViewClicked tell the return
    // button, the right bar button and the confirm button apart. The debouncing listener drops a
    // repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_right_but, "field 'barRightBut' and method 'onViewClicked'");
    target.barRightBut = Utils.castView(view, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    barRightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.withdrawalsValue = Utils.findRequiredViewAsType(source, R.id.withdrawals_value, "field 'withdrawalsValue'", EditText.class);
    target.withdrawalsMoneyValue = Utils.findRequiredViewAsType(source, R.id.withdrawals_money_value, "field 'withdrawalsMoneyValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawals_confirm, "field 'withdrawalsConfirm' and method 'onViewClicked'");
    target.withdrawalsConfirm = Utils.castView(view, R.id.withdrawals_confirm, "field 'withdrawalsConfirm'", TextView.class);
    withdrawalsConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemBankLogImg = Utils.findRequiredViewAsType(source, R.id.item_bank_log_img, "field 'itemBankLogImg'", CircleImageView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.item_bank_name, "field 'itemBankName'", TextView.class);
    target.itemBankEnglishName = Utils.findRequiredViewAsType(source, R.id.item_bank_english_name, "field 'itemBankEnglishName'", TextView.class);
    target.itemBankNumber = Utils.findRequiredViewAsType(source, R.id.item_bank_number, "field 'itemBankNumber'", TextView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.barRightBut = null;
    target.withdrawalsValue = null;
    target.withdrawalsMoneyValue = null;
    target.withdrawalsConfirm = null;
    target.itemBankLogImg = null;
    target.itemBankName = null;
    target.itemBankEnglishName = null;
    target.itemBankNumber = null;
    target.rooter = null;

    // Each anonymous listener captured the final target, so removing the listeners drops their
    // hold on the activity.
    barReturnButView.setOnClickListener(null);
    barReturnButView = null;
    barRightButView.setOnClickListener(null);
    barRightButView = null;
    withdrawalsConfirmView.setOnClickListener(null);
    withdrawalsConfirmView = null;

    this.target = null;
  }
}
