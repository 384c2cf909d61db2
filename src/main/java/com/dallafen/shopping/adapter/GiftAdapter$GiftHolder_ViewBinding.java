/*
 * Binds the image, description and name fields of a gift row holder to views in the row, and
 * clears them again. Each lookup requires the id to exist and the view to match the field type, or
 * it fails with an exception naming the field. unbind nulls all three fields and throws if called
 * a second time.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class GiftAdapter$GiftHolder_ViewBinding<T extends GiftAdapter.GiftHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GiftAdapter$GiftHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, so clearing twice is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvDesc = null;
    target.tvName = null;

    this.target = null;
  }
}
