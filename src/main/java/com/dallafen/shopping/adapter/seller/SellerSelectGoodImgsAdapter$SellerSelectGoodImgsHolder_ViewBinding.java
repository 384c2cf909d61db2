/*
 * Binds the image and delete views of a selected-image cell to SellerSelectGoodImgsHolder and
 * clears them on unbind. The constructor fetches each view by id from the cell and casts it to the
 * field's type.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;

public class SellerSelectGoodImgsAdapter$SellerSelectGoodImgsHolder_ViewBinding<T extends SellerSelectGoodImgsAdapter.SellerSelectGoodImgsHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public SellerSelectGoodImgsAdapter$SellerSelectGoodImgsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.item_evaluate_comm_img, "field 'ivEvaluate'", RoundImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.item_evaluate_comm_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEvaluate = null;
    target.ivDelete = null;
  }
}
