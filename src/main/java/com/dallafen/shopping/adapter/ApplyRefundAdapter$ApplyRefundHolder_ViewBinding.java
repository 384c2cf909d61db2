/*
 * Connects the four views of an ApplyRefundAdapter row holder to its fields by id when
 * constructed, and clears them again in unbind. Construction fails through ButterKnife when a
 * required view is absent or of another type, and the quoted text names the field. unbind must run
 * at most once per binding: a second call finds target null and throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ApplyRefundAdapter$ApplyRefundHolder_ViewBinding<T extends ApplyRefundAdapter.ApplyRefundHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyRefundAdapter$ApplyRefundHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llSelectAllgoods = Utils.findRequiredViewAsType(source, R.id.ll_select_allgoods, "field 'llSelectAllgoods'", AutoLinearLayout.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelectAll = null;
    target.tvShopName = null;
    target.llSelectAllgoods = null;
    target.recyclerGood = null;

    // Dropping target here is what makes a repeated unbind throw.
    this.target = null;
  }
}
