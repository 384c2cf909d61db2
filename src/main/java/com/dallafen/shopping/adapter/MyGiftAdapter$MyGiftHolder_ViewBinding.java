/*
 * Binds the image, name, popularity and time views of a gift row holder from its item view, and
 * nulls them on unbind. The target is held between the constructor and unbind, and a second unbind
 * throws.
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

public class MyGiftAdapter$MyGiftHolder_ViewBinding<T extends MyGiftAdapter.MyGiftHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyGiftAdapter$MyGiftHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if source lacks the id or the view is of another class.
    // iv must be an ImageView and the rest TextViews.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPopular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tvPopular'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Shows that this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPopular = null;
    target.tvTime = null;

    this.target = null;
  }
}
