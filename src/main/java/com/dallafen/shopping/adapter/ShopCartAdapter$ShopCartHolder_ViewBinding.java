/*
 * Wires the five view fields of a shop-cart row holder to views found by id in the row layout, and
 * clears them again on unbind. The constructor looks up each view from the source view with its
 * expected type. unbind nulls the same fields and the stored target, so a second unbind call
 * throws.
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
import com.zhy.autolayout.AutoLinearLayout;

public class ShopCartAdapter$ShopCartHolder_ViewBinding<T extends ShopCartAdapter.ShopCartHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCartAdapter$ShopCartHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to be present and of the given type; the quoted description
    // names the field in the error raised when it is not.
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llSelectAllgoods = Utils.findRequiredViewAsType(source, R.id.ll_select_allgoods, "field 'llSelectAllgoods'", AutoLinearLayout.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails at once instead of
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelectAll = null;
    target.tvShopName = null;
    target.llSelectAllgoods = null;
    target.recyclerGood = null;
    target.tvGoodInfo = null;

    this.target = null;
  }
}
