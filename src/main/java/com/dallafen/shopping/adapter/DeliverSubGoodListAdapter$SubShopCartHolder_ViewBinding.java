/*
 * Binds the six view fields of a delivery sub-order row holder to views in the inflated row, and
 * clears them again. The constructor looks up each view id in the source view and casts it to the
 * field's declared type. ButterKnife's required lookup fails with an exception naming the field if
 * the view is absent or of another type. unbind nulls the same six fields and drops the target.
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

public class DeliverSubGoodListAdapter$SubShopCartHolder_ViewBinding<T extends DeliverSubGoodListAdapter.SubShopCartHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverSubGoodListAdapter$SubShopCartHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run on the row's root view, so every id must exist inside the row layout
    // item_deliver_sub_order.
    target.itemOrderNum = Utils.findRequiredViewAsType(source, R.id.item_order_num, "field 'itemOrderNum'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", AutoLinearLayout.class);
    target.itemOrderImgList = Utils.findRequiredViewAsType(source, R.id.item_order_img_list, "field 'itemOrderImgList'", RecyclerView.class);
    target.llMoreGood = Utils.findRequiredViewAsType(source, R.id.ll_more_good, "field 'llMoreGood'", AutoLinearLayout.class);
    target.itemGoodInfo = Utils.findRequiredViewAsType(source, R.id.item_good_info, "field 'itemGoodInfo'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemOrderNum = null;
    target.llOrderDetail = null;
    target.itemOrderImgList = null;
    target.llMoreGood = null;
    target.itemGoodInfo = null;
    target.tvState = null;

    // Dropping the target last leaves the instance unusable, which is what the null check above
    // relies on.
    this.target = null;
  }
}
