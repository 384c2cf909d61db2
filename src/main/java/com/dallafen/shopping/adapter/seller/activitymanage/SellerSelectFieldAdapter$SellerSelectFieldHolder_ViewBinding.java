/*
 * Binds the single text view of a SellerSelectFieldHolder row to its tv field and clears it on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class by name.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerSelectFieldAdapter$SellerSelectFieldHolder_ViewBinding<T extends SellerSelectFieldAdapter.SellerSelectFieldHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerSelectFieldAdapter$SellerSelectFieldHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
