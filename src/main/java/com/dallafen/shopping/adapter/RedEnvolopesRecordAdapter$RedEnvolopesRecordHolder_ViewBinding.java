/*
 * Links the three text fields of a red-envelope record holder to their views in one row, and
 * clears them on unbind. A second unbind call throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class RedEnvolopesRecordAdapter$RedEnvolopesRecordHolder_ViewBinding<T extends RedEnvolopesRecordAdapter.RedEnvolopesRecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedEnvolopesRecordAdapter$RedEnvolopesRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is absent from the row or belongs to a view that is not a
    // TextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;

    // Null from here on marks the holder as unbound, which the check above relies on.
    this.target = null;
  }
}
