/*
 * Binds the name, phone and address TextViews and the address icon of a saved-address row holder
 * from its item view, and nulls all four on unbind. unbind clears target as well, so a second call
 * throws.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

public class MyLocationAdapter$MapSearchHolder_ViewBinding<T extends MyLocationAdapter.MapSearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyLocationAdapter$MapSearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ivDizhi must be an AdjustableImageView. The lookup throws if the view is missing or has
    // another class.
    target.ivDizhi = Utils.findRequiredViewAsType(source, R.id.iv_dizhi, "field 'ivDizhi'", AdjustableImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.ivDizhi = null;

    this.target = null;
  }
}
