/*
 * Connects the single name text of a GoodSubGuigeHolder to the view with that id in an option
 * cell. It fails if the view is absent or is not a TextView. unbind clears the field and the
 * target, and a second call throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class GoodSubGuigeAdapter$GoodSubGuigeHolder_ViewBinding<T extends GoodSubGuigeAdapter.GoodSubGuigeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodSubGuigeAdapter$GoodSubGuigeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    this.target = null;
  }
}
