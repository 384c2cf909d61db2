/*
 * Connects a SellerClassifyHolder to the views in its row: the name and count labels, the select
 * icon and its container, and the move, edit and delete icons and their container. The constructor
 * assigns all eight fields. unbind sets each back to null, then drops the holder, so a second
 * unbind throws IllegalStateException.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerClassifyAdapter$SellerClassifyHolder_ViewBinding<T extends SellerClassifyAdapter.SellerClassifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerClassifyAdapter$SellerClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is found by id and cast to its declared type. A missing or wrongly typed view
    // raises an error naming the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", AutoLinearLayout.class);
    // The three action icons are cast to AdjustableImageView, so their ids must map to views of
    // that class in the layout.
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", AdjustableImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AdjustableImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AdjustableImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Subclasses that override unbind must call it through super, as @CallSuper marks, so that
    // these fields still get cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvNums = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.ivMove = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.llEdit = null;

    this.target = null;
  }
}
