/*
 * Connects MyWalletActivity's bound fields and click handlers to its layout when
 * ButterKnife.bind(this) runs, and undoes that in unbind. The constructor looks up four views into
 * the activity's fields. It attaches a debounced click listener to five views, each forwarding to
 * target.onViewClicked, where the view id decides the action. The five clickable views are kept in
 * fields so unbind can detach their listeners after clearing the target's fields.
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

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * This field and the next four keep each clickable view so unbind can remove its listener.
   */
  private View walletRechargeLayoutView;

  private View walletBarReturnLayoutView;

  private View walletBarDetailedLayoutView;

  private View walletWithdrawalsLayoutView;

  private View walletBankCardLayoutView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing from the layout or has
    // another view type. A layout change therefore fails at bind time rather than at first use.
    target.walletBarLayout = Utils.findRequiredViewAsType(source, R.id.wallet_bar_layout, "field 'walletBarLayout'", AutoRelativeLayout.class);
    target.walletValue = Utils.findRequiredViewAsType(source, R.id.wallet_value, "field 'walletValue'", TextView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // The recharge row is both a field and a click target. It is looked up once, then cast, and
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.wallet_recharge_layout, "field 'walletRechargeLayout' and method 'onViewClicked'");
    target.walletRechargeLayout = Utils.castView(view, R.id.wallet_recharge_layout, "field 'walletRechargeLayout'", AutoLinearLayout.class);
    walletRechargeLayoutView = view;
    // The debouncing listener ignores further clicks on any of these views until the main thread
    // re-enables it, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bar_return_layout, "method 'onViewClicked'");
    walletBarReturnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bar_detailed_layout, "method 'onViewClicked'");
    walletBarDetailedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdrawals_layout, "method 'onViewClicked'");
    walletWithdrawalsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bank_card_layout, "method 'onViewClicked'");
    walletBankCardLayoutView = view;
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
    // A second unbind finds target already null and throws, so unbind may be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletBarLayout = null;
    target.walletValue = null;
    target.rooter = null;
    target.walletRechargeLayout = null;

    // Each anonymous listener captures target, so removing it drops the link from the view back to
    // the activity.
    walletRechargeLayoutView.setOnClickListener(null);
    walletRechargeLayoutView = null;
    walletBarReturnLayoutView.setOnClickListener(null);
    walletBarReturnLayoutView = null;
    walletBarDetailedLayoutView.setOnClickListener(null);
    walletBarDetailedLayoutView = null;
    walletWithdrawalsLayoutView.setOnClickListener(null);
    walletWithdrawalsLayoutView = null;
    walletBankCardLayoutView.setOnClickListener(null);
    walletBankCardLayoutView = null;

    this.target = null;
  }
}
