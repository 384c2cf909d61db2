/*
 * Binds the five view fields of a nearby-goods row holder from its item view, and clears them on
 * unbind. The constructor keeps the holder as target and fills each field by resource id. unbind
 * nulls the same fields and then target, so each binding can be cleared only once.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class HomeNearbyShopGoodsAdapter$HomeNearbyShopGoodsHolder_ViewBinding<T extends HomeNearbyShopGoodsAdapter.HomeNearbyShopGoodsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNearbyShopGoodsAdapter$HomeNearbyShopGoodsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, so the row
    // layout must contain all five ids. btnBuy is typed as a TextView.
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.tvHot = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.btnBuy = null;

    this.target = null;
  }
}
