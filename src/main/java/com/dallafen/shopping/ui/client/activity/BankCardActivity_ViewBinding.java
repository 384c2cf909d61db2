/*
 * Connects BankCardActivity's annotated fields and click handler to views found inside source, and
 * undoes that in unbind. The constructor looks up each required view, casts it into the matching
 * target field and routes clicks on the return, right and add buttons to target.onViewClicked
 * through debouncing listeners. It keeps those three clickable views so unbind can detach their
 * listeners after nulling the target's fields. A second unbind throws because target has already
 * been cleared.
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
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the activity's own field is cleared separately.
   */
  private View barRightButView;

  private View bankAddView;

  private View barReturnButView;

  @UiThread
  public BankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    // The description string names the field and method in the error raised when the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.bar_right_but, "field 'barRightBut' and method 'onViewClicked'");
    target.barRightBut = Utils.castView(view, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    barRightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_add, "field 'bankAdd' and method 'onViewClicked'");
    target.bankAdd = Utils.castView(view, R.id.bank_add, "field 'bankAdd'", TextView.class);
    bankAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankCardList = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'bankCardList'", EmptyRecyclerView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    // The return button has no field in the activity, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    barReturnButView = view;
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
    // Guards against a repeated unbind, which would otherwise reach views and listeners that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.barRightBut = null;
    target.bankAdd = null;
    target.bankCardList = null;
    target.rooter = null;
    target.llEmpty = null;

    barRightButView.setOnClickListener(null);
    barRightButView = null;
    bankAddView.setOnClickListener(null);
    bankAddView = null;
    barReturnButView.setOnClickListener(null);
    barReturnButView = null;

    this.target = null;
  }
}
