/*
 * Binds the two text views of a GoodCanshuHolder to the views in an inflated row, and clears them
 * again on unbind. The constructor finds each view by id and checks its type, and it fails if a
 * view is absent. unbind sets both fields and the stored target to null.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class GoodCanshuAdapter$GoodCanshuHolder_ViewBinding<T extends GoodCanshuAdapter.GoodCanshuHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodCanshuAdapter$GoodCanshuHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCanshuName = Utils.findRequiredViewAsType(source, R.id.tv_canshu_name, "field 'tvCanshuName'", TextView.class);
    target.tvCanshuDetail = Utils.findRequiredViewAsType(source, R.id.tv_canshu_detail, "field 'tvCanshuDetail'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCanshuName = null;
    target.tvCanshuDetail = null;

    this.target = null;
  }
}
