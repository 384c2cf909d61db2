/*
 * Binds the two views of a spec-group row to its holder and clears them again on unbind. The
 * constructor finds each view by id in the inflated item view and throws if one is absent or of
 * another type. unbind nulls the holder's fields and the stored target, so a second unbind throws.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PopGuigeAdapter$PopGuigeHolder_ViewBinding<T extends PopGuigeAdapter.PopGuigeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PopGuigeAdapter$PopGuigeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGuigeName = Utils.findRequiredViewAsType(source, R.id.tv_guige_name, "field 'tvGuigeName'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuigeName = null;
    target.flowlayout = null;

    this.target = null;
  }
}
