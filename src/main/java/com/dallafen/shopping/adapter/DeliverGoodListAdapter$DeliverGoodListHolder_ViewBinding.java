/*
 * Binds the five views of a DeliverGoodListHolder and releases them again. The constructor stores
 * the holder and assigns the shop name, address, phone area, total-state label and nested order
 * list, each looked up by id. unbind nulls the same five fields and the stored holder, so it can
 * run only once.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliverGoodListAdapter$DeliverGoodListHolder_ViewBinding<T extends DeliverGoodListAdapter.DeliverGoodListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverGoodListAdapter$DeliverGoodListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // ll_phone must be an AutoLinearLayout and recycler_order a RecyclerView, or these required
    // lookups throw with the quoted field name.
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", AutoLinearLayout.class);
    target.btnTotalState = Utils.findRequiredViewAsType(source, R.id.btn_total_state, "field 'btnTotalState'", TextView.class);
    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.tvShopAddress = null;
    target.llPhone = null;
    target.btnTotalState = null;
    target.recyclerOrder = null;

    this.target = null;
  }
}
