/*
 * Binds the logo, shop-name and collect-count views of a hot-shop row holder from its item view,
 * and nulls them on unbind. The target is kept between the two calls, and clearing it makes a
 * later unbind fail.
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

public class HotShopsAdapter$HotShopsHolder_ViewBinding<T extends HotShopsAdapter.HotShopsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotShopsAdapter$HotShopsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.tvShopName = null;
    target.tvCollectNum = null;

    this.target = null;
  }
}
