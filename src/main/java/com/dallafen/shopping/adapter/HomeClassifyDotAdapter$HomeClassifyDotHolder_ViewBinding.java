/*
 * Binds the single dot image of a page-indicator item into its holder and clears it on unbind,
 * which can succeed only once.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class HomeClassifyDotAdapter$HomeClassifyDotHolder_ViewBinding<T extends HomeClassifyDotAdapter.HomeClassifyDotHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassifyDotAdapter$HomeClassifyDotHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means the binding was already cleared, so a second unbind throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDot = null;

    this.target = null;
  }
}
