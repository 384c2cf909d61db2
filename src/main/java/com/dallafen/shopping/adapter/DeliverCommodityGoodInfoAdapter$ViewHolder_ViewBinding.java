/*
 * Binds the five views of a DeliverCommodityGoodInfoAdapter.ViewHolder from an inflated row and
 * later releases them. The constructor keeps the holder and assigns each view looked up by
 * resource id to its field. unbind nulls the fields and the stored holder, which allows one unbind
 * per binding.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

public class DeliverCommodityGoodInfoAdapter$ViewHolder_ViewBinding<T extends DeliverCommodityGoodInfoAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public DeliverCommodityGoodInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The row's item_commodity_img must be an AdjustableImageView, not just any ImageView, or this
    // required lookup throws with the field name in the message.
    target.itemCommodityImg = Utils.findRequiredViewAsType(source, R.id.item_commodity_img, "field 'itemCommodityImg'", AdjustableImageView.class);
    target.itemCommodityNameTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_name_txt, "field 'itemCommodityNameTxt'", TextView.class);
    target.itemCommoditySpecificationsTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_specifications_txt, "field 'itemCommoditySpecificationsTxt'", TextView.class);
    target.itemCommodityValueTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_value_txt, "field 'itemCommodityValueTxt'", TextView.class);
    target.itemCommodityNumberTxt = Utils.findRequiredViewAsType(source, R.id.item_commodity_number_txt, "field 'itemCommodityNumberTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCommodityImg = null;
    target.itemCommodityNameTxt = null;
    target.itemCommoditySpecificationsTxt = null;
    target.itemCommodityValueTxt = null;
    target.itemCommodityNumberTxt = null;

    // Dropping the holder reference lets the holder and its views be collected independently of
    // this binding object.
    this.target = null;
  }
}
