/*
 * Connects the value text view of a sub-spec holder to the tv_value view in its row and clears it
 * on unbind; the lookup throws if tv_value is missing or is not a TextView.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerSubManageSpecAdapter$SellerSubManageSpecHolder_ViewBinding<T extends SellerSubManageSpecAdapter.SellerSubManageSpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerSubManageSpecAdapter$SellerSubManageSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvValue = null;

    this.target = null;
  }
}
