/*
 * Binds the name, contents, select icon and select container of a spec-choice row to
 * SellerSelectSpecHolder, and clears them on unbind. Each lookup is by id within the row view and
 * is cast to its field's type.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSelectSpecAdapter$SellerSelectSpecHolder_ViewBinding<T extends SellerSelectSpecAdapter.SellerSelectSpecHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public SellerSelectSpecAdapter$SellerSelectSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tv_name is missing or isn't a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tvContents'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind is rejected by the check above.
    this.target = null;

    target.tvName = null;
    target.tvContents = null;
    target.ivSelect = null;
    target.llSelect = null;
  }
}
