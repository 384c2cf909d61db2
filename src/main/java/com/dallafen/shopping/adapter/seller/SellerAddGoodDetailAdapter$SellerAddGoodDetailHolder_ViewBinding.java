/*
 * Fills the four view fields of a SellerAddGoodDetailHolder from its row view and clears them on
 * unbind. The binder keeps the holder it filled, which lets unbind succeed exactly once.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerAddGoodDetailAdapter$SellerAddGoodDetailHolder_ViewBinding<T extends SellerAddGoodDetailAdapter.SellerAddGoodDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerAddGoodDetailAdapter$SellerAddGoodDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name only
    // labels the error raised when the layout lacks that id or the view has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", AutoLinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", AutoLinearLayout.class);
    target.llDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'llDown'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second unbind, target is already null, so the call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.llDelete = null;
    target.llUp = null;
    target.llDown = null;

    // Dropping the holder reference here is what makes a repeat call fail above.
    this.target = null;
  }
}
