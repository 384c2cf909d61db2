/*
 * Binds the logo image, cancel-favourite text, shop name and follower-count views of a
 * favourite-shop holder to views found by id in the item view. Each lookup throws with the field
 * name if the view is absent or has the wrong type. Unbind clears those four fields and the holder
 * reference.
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

public class CollectionWholesalerAdapter$CollectionWholesalerViewHolder_ViewBinding<T extends CollectionWholesalerAdapter.CollectionWholesalerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionWholesalerAdapter$CollectionWholesalerViewHolder_ViewBinding(T target, View source) {
    super();
    this.target = target;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field \'ivLogo\'", RoundImageView.class);
    target.tvCancelCollect = Utils.findRequiredViewAsType(source, R.id.tv_cancel_collect, "field \'tvCancelCollect\'", TextView.class);
    target.itemCollectionName = Utils.findRequiredViewAsType(source, R.id.item_collection_name, "field \'itemCollectionName\'", TextView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field \'tvGuanzhu\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if(target == null) {
      // Reached on a second unbind, after the target was cleared, so clearing happens once only.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivLogo = null;
    target.tvCancelCollect = null;
    target.itemCollectionName = null;
    target.tvGuanzhu = null;
    this.target = null;
  }
}
