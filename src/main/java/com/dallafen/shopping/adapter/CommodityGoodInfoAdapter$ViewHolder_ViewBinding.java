/*
 * Binds the five views of a CommodityGoodInfoAdapter.ViewHolder from an inflated row and later
 * releases them. The constructor stores the holder, then looks up each view by resource id and
 * assigns it to the matching holder field. unbind nulls those fields and the stored holder, so
 * each binding can be unbound only once.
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

public class CommodityGoodInfoAdapter$ViewHolder_ViewBinding<T extends CommodityGoodInfoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityGoodInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in the row and the view to have the given class;
    // otherwise ButterKnife throws with the quoted field name in the message.
    target.itemCommodityImg = Utils.findRequiredViewAsType(source, R.id.item_commodity_img, "field 'itemCommodityImg'", ImageView.class);
    target.itemCommodityNameTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_name_txt, "field 'itemCommodityNameTxt'", TextView.class);
    target.itemCommoditySpecificationsTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_specifications_txt, "field 'itemCommoditySpecificationsTxt'", TextView.class);
    target.itemCommodityValueTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_value_txt, "field 'itemCommodityValueTxt'", TextView.class);
    target.itemCommodityNumberTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_number_txt, "field 'itemCommodityNumberTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws, rather than quietly nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCommodityImg = null;
    target.itemCommodityNameTxt = null;
    target.itemCommoditySpecificationsTxt = null;
    target.itemCommodityValueTxt = null;
    target.itemCommodityNumberTxt = null;

    this.target = null;
  }
}
