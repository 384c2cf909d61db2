/*
 * Binds the single add-row view of a SellerAddSpecHolder and clears it on unbind. unbind throws
 * IllegalStateException if it has already been run once.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellerAddSpecAdapter$SellerAddSpecHolder_ViewBinding<T extends SellerAddSpecAdapter.SellerAddSpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerAddSpecAdapter$SellerAddSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming rlAdd if the layout has no view with this id or that view is not
    // an AutoRelativeLayout.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAdd = null;

    this.target = null;
  }
}
