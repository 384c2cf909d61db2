/*
 * Connects the five view fields of a review-progress row holder to the views with matching ids in
 * the row, and clears them again on unbind. The binding keeps a reference to its holder until
 * unbind runs.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerSellGoodReviewProgressAdapter$SellerSellGoodReviewProgressHolder_ViewBinding<T extends SellerSellGoodReviewProgressAdapter.SellerSellGoodReviewProgressHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerSellGoodReviewProgressAdapter$SellerSellGoodReviewProgressHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name goes into that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvOperate = null;

    this.target = null;
  }
}
