/*
 * Binds a logistics row holder's three TextViews and its nested RecyclerView from the item view,
 * and nulls them on unbind. The holder stays as target until unbind, which fails if it runs a
 * second time.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class LogisticsAdapter$LogisticsHolder_ViewBinding<T extends LogisticsAdapter.LogisticsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsAdapter$LogisticsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class. recycler must be a
    // RecyclerView in item_logistics_layout.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once the fields and target are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.tvLogistics = null;
    target.tvNo = null;
    target.recycler = null;

    this.target = null;
  }
}
