/*
 * Binds the four views of a spec-management row to fields of SellerManageSpecHolder and releases
 * them again. The constructor looks each view up by id inside the row and stores it in the holder,
 * and unbind nulls the same fields and the target reference.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

public class SellerManageSpecAdapter$SellerManageSpecHolder_ViewBinding<T extends SellerManageSpecAdapter.SellerManageSpecHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public SellerManageSpecAdapter$SellerManageSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name is used in that error.
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AdjustableImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AdjustableImageView.class);
    target.recyclerSpec = Utils.findRequiredViewAsType(source, R.id.recycler_spec, "field 'recyclerSpec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecName = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.recyclerSpec = null;
  }
}
