/*
 * Binds the name and address TextViews of a map-search row holder from its item view, and clears
 * them on unbind. Unbinding twice throws, because target is nulled the first time.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class MapSearchAdapter$MapSearchHolder_ViewBinding<T extends MapSearchAdapter.MapSearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MapSearchAdapter$MapSearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws unless source has the id as a TextView.
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tv_loc_name, "field 'tvLocName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocName = null;
    target.tvAddress = null;

    this.target = null;
  }
}
