/*
 * Connects a sub-spec row holder's name text and SpinnerView fields to the tv_name and spinner
 * views in its row, and clears them on unbind. Each lookup throws if its id is missing or the view
 * has the wrong type.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.SpinnerView;

public class SellerSubSpecSetAdapter$SellerSubSpecSetHolder_ViewBinding<T extends SellerSubSpecSetAdapter.SellerSubSpecSetHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerSubSpecSetAdapter$SellerSubSpecSetHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", SpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.spinner = null;

    this.target = null;
  }
}
