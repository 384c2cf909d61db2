/*
 * Finds the logo, name, go-to-shop button and nested goods list of a shop row in its inflated item
 * view and stores them on the holder. unbind clears them again. A missing id or a view of another
 * type throws with the field's name.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PromotionShopAdapter$HomeNearbyShopHolder_ViewBinding<T extends PromotionShopAdapter.HomeNearbyShopHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionShopAdapter$HomeNearbyShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerHotGoods = Utils.findRequiredViewAsType(source, R.id.recycler_hot_goods, "field 'recyclerHotGoods'", RecyclerView.class);
    target.rlGotoShop = Utils.findRequiredViewAsType(source, R.id.rl_goto_shop, "field 'rlGotoShop'", AutoRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvName = null;
    target.recyclerHotGoods = null;
    target.rlGotoShop = null;

    this.target = null;
  }
}
