/*
 * Puts the view with id tv_menu into the holder's tvMenu field when constructed, and on unbind
 * nulls that field and drops its own reference to the holder.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class ClassifyLeftAdapter$ClassifyLeftHolder_ViewBinding<T extends ClassifyLeftAdapter.ClassifyLeftHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyLeftAdapter$ClassifyLeftHolder_ViewBinding(T target, View source) {
    super();
    this.target = target;
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field \'tvMenu\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws; bindings
    // can be cleared only once.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvMenu = null;
    this.target = null;
  }
}
