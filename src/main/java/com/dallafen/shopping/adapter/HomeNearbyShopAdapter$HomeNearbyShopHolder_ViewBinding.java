/*
 * Wires the six views of a nearby-shop item into its holder: logo, name, two delivery texts, the
 * delivery row and a nested list for the shop's goods. Each lookup checks that the id exists under
 * the source view and that the view has the declared type. unbind clears the same six fields and
 * the target, and throws if the bindings were already cleared.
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

public class HomeNearbyShopAdapter$HomeNearbyShopHolder_ViewBinding<T extends HomeNearbyShopAdapter.HomeNearbyShopHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNearbyShopAdapter$HomeNearbyShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", AutoLinearLayout.class);
    // The nested list is a RecyclerView, so the adapter can give it its own grid layout manager
    // and goods adapter per shop.
    target.recyclerHotGoods = Utils.findRequiredViewAsType(source, R.id.recycler_hot_goods, "field 'recyclerHotGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvName = null;
    target.tvSend = null;
    target.tvSendName = null;
    target.llSend = null;
    target.recyclerHotGoods = null;

    this.target = null;
  }
}
