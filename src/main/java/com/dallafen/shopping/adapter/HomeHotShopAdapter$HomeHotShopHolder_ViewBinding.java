/*
 * Finds the logo, shop name and gradient label views of a hot-shop item by id, casts each to its
 * declared type and stores it in the holder. unbind sets the three fields and the target back to
 * null, and a repeat call throws because the target is already gone.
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
import com.dallafen.shopping.widget.GradientTextView;

public class HomeHotShopAdapter$HomeHotShopHolder_ViewBinding<T extends HomeHotShopAdapter.HomeHotShopHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeHotShopAdapter$HomeHotShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The label must be a GradientTextView in the layout, since the lookup checks the type.
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoShop'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvName = null;
    target.tvGoShop = null;

    this.target = null;
  }
}
