/*
 * Connects the single image view of a refund-image row to SellerRefundImgHolder.iv, and clears it
 * on unbind. The lookup throws if the id is missing or is not an ImageView. A second unbind throws
 * IllegalStateException.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerRefundImgAdapter$SellerRefundImgHolder_ViewBinding<T extends SellerRefundImgAdapter.SellerRefundImgHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerRefundImgAdapter$SellerRefundImgHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use, since target is nulled at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
