/*
 * Connects the six views of a SellerSelectGoodHolder row to its fields and clears them again.
 * ButterKnife.bind in the holder's constructor reaches this class by name. The constructor fills
 * the fields by view id, and unbind nulls them and the target.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellerSelectGoodAdapter$SellerSelectGoodHolder_ViewBinding<T extends SellerSelectGoodAdapter.SellerSelectGoodHolder> implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind uses to reject a repeat call.
   */
  protected T target;

  @UiThread
  public SellerSelectGoodAdapter$SellerSelectGoodHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing from the layout or
    // its view has another class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSale = null;
    target.tvStock = null;
    target.rlGood = null;

    this.target = null;
  }
}
