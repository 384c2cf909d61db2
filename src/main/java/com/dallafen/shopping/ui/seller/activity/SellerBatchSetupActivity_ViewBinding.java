/*
 * Connects a SellerBatchSetupActivity to its layout. The constructor looks up five required
 * EditText views in the source view by id and stores them in the target's fields. It then attaches
 * debounced click listeners to the back and save views, and both listeners call
 * target.onViewClicked. The two clickable views are kept in fields only so that unbind can detach
 * their listeners. unbind nulls every bound field and then the target itself.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerBatchSetupActivity_ViewBinding<T extends SellerBatchSetupActivity> implements Unbinder {
  protected T target;

  private View saveView;

  private View backView;

  @UiThread
  public SellerBatchSetupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain all five inputs.
    target.etGoodNo = Utils.findRequiredViewAsType(source, R.id.et_good_no, "field 'etGoodNo'", EditText.class);
    target.etGoodStock = Utils.findRequiredViewAsType(source, R.id.et_good_stock, "field 'etGoodStock'", EditText.class);
    target.etMarketPrice = Utils.findRequiredViewAsType(source, R.id.et_market_price, "field 'etMarketPrice'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked runs once per burst of
    // clicks on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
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
    // A second unbind throws here, because target was nulled by the first call and the other
    // fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etGoodNo = null;
    target.etGoodStock = null;
    target.etMarketPrice = null;
    target.etSellPrice = null;
    target.etWeight = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
