/*
 * Connects a holder's tv field to the tv view in its row, throwing if that id is absent or is not
 * a TextView, and clears the field on unbind; a second unbind throws because target is null by
 * then.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerTvSelectAdapter$SellerTvSelectHolder_ViewBinding<T extends SellerTvSelectAdapter.SellerTvSelectHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerTvSelectAdapter$SellerTvSelectHolder_ViewBinding(T target, View source) {
    this.target = target;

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
