/*
 * Connects eight views of a GoodRankHolder to views found by id and type in a row: image, name,
 * add-to-cart button, price, struck price, sales, rating and the layout holding sales. The holder
 * is created with either the grid or the list layout, so both layouts must contain all eight ids
 * or the constructor fails. unbind sets every field and the target to null. A second unbind throws
 * IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class GoodRankAdapter$GoodRankHolder_ViewBinding<T extends GoodRankAdapter.GoodRankHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodRankAdapter$GoodRankHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    // The add-to-cart view must be an AdjustableImageView; a plain ImageView with this id fails
    // the type check.
    target.ivAddToShopcart = Utils.findRequiredViewAsType(source, R.id.iv_add_to_shopcart, "field 'ivAddToShopcart'", AdjustableImageView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvDeletePrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.tvGoodName = null;
    target.ivAddToShopcart = null;
    target.tvGoodPrice = null;
    target.tvDeletePrice = null;
    target.tvSale = null;
    target.tvEvaluate = null;
    target.llSale = null;

    // Clearing the target last makes the null check in unbind reject a repeated call.
    this.target = null;
  }
}
