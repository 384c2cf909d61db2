/*
 * Assigns the rounded goods image and the name, price, favourite-count and cancel-favourite views,
 * each found by id in the item view, to a favourite-goods holder. Each lookup fails fast with the
 * field name when a view is missing or has the wrong type. Unbind sets all five fields and the
 * holder reference to null.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;

public class CollectionCommodityAdapter$CollectionCommodityViewHolder_ViewBinding<T extends CollectionCommodityAdapter.CollectionCommodityViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionCommodityAdapter$CollectionCommodityViewHolder_ViewBinding(T target, View source) {
    super();
    this.target = target;
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field \'ivGood\'", RoundImageView.class);
    target.itemCollectionName = Utils.findRequiredViewAsType(source, R.id.item_collection_name, "field \'itemCollectionName\'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field \'tvGoodPrice\'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field \'tvCollectNum\'", TextView.class);
    target.tvCancelCollect = Utils.findRequiredViewAsType(source, R.id.tv_cancel_collect, "field \'tvCancelCollect\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if(target == null) {
      // The target field is nulled at the end of unbind, so a repeated call reaches this check and
      // throws instead of clearing twice.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivGood = null;
    target.itemCollectionName = null;
    target.tvGoodPrice = null;
    target.tvCollectNum = null;
    target.tvCancelCollect = null;
    this.target = null;
  }
}
