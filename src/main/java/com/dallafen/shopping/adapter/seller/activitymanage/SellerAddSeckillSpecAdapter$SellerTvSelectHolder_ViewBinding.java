/*
 * Connects the single text view of a spec chip to its holder's field when ButterKnife.bind runs.
 * Unbind clears it and throws if called a second time.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerAddSeckillSpecAdapter$SellerTvSelectHolder_ViewBinding<T extends SellerAddSeckillSpecAdapter.SellerTvSelectHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerAddSeckillSpecAdapter$SellerTvSelectHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row has no TextView with id tv.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
