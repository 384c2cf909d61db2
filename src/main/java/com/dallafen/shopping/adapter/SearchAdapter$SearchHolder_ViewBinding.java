/*
 * Links a search holder's one name view to its row and releases it on unbind. Calling unbind twice
 * throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SearchAdapter$SearchHolder_ViewBinding<T extends SearchAdapter.SearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAdapter$SearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if tv_name is missing from the row or is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    this.target = null;
  }
}
