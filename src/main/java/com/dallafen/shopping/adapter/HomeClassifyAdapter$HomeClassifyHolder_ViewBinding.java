/*
 * Looks up the category image and label views of a home category item by id and type and stores
 * them in the holder. unbind clears both fields and the target, and throws if the bindings were
 * already cleared.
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

public class HomeClassifyAdapter$HomeClassifyHolder_ViewBinding<T extends HomeClassifyAdapter.HomeClassifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassifyAdapter$HomeClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClassify = null;
    target.tvClassify = null;

    // With the target gone, a second unbind fails the check above.
    this.target = null;
  }
}
