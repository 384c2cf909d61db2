/*
 * Binds the time and state text views of a flash-sale time slot into its holder by id and type.
 * unbind nulls both fields and the target, and throws if called a second time.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class GoodXianshiTimeAdapter$GoodXianshiTimeHolder_ViewBinding<T extends GoodXianshiTimeAdapter.GoodXianshiTimeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodXianshiTimeAdapter$GoodXianshiTimeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a finished unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvState = null;

    this.target = null;
  }
}
