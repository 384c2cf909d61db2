/*
 * Binds the name and address TextViews of a location-search row holder from its item view, and
 * nulls them on unbind. The target is kept until unbind, so unbinding twice throws.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class LocationSearchAdapter$LocationSearchHolder_ViewBinding<T extends LocationSearchAdapter.LocationSearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LocationSearchAdapter$LocationSearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks the id or holds a view that is not a TextView, so the layout must
    // contain both ids.
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tv_loc_name, "field 'tvLocName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocName = null;
    target.tvAddress = null;

    this.target = null;
  }
}
