/*
 * Binds the fifteen views of a seller's product row to SellerSellGoodHolder and clears them on
 * unbind. The constructor looks each view up by id inside the row and casts it to the field's
 * type. The views cover the selection area, image, name, price, sales and stock text, and the
 * review, edit, shelf-toggle, copy, delete and operation containers. unbind drops the target first
 * and then nulls every field, so calling it a second time throws.
 */
package com.dallafen.shopping.adapter.seller;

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

public class SellerSellGoodAdapter$SellerSellGoodHolder_ViewBinding<T extends SellerSellGoodAdapter.SellerSellGoodHolder>
    implements Unbinder {
  /**
   * Held between construction and unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public SellerSellGoodAdapter$SellerSellGoodHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups stop at the first failure: a missing id or wrong view type throws, naming the field
    // in the message.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", AutoLinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", AutoLinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", AutoLinearLayout.class);
    // ivUpdown is cast to AdjustableImageView, so the layout must use that class at iv_updown.
    target.ivUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'ivUpdown'", AdjustableImageView.class);
    target.tvUpdown = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'tvUpdown'", TextView.class);
    target.llUpdown = Utils.findRequiredViewAsType(source, R.id.ll_updown, "field 'llUpdown'", AutoLinearLayout.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", AutoLinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", AutoLinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.llSelect = null;
    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSale = null;
    target.tvStock = null;
    target.llReview = null;
    target.llEdit = null;
    target.ivUpdown = null;
    target.tvUpdown = null;
    target.llUpdown = null;
    target.llCopy = null;
    target.llDelete = null;
    target.llOperate = null;
  }
}
