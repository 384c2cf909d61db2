/*
 * Looks up the single text view of a shop-category row holder by id and sets it on the holder,
 * then clears it on unbind. After one unbind the stored target is null, so any further unbind call
 * throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class ShopClassifyAdapter$ShopClassifyHolder_ViewBinding<T extends ShopClassifyAdapter.ShopClassifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopClassifyAdapter$ShopClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFenlei = null;

    this.target = null;
  }
}
