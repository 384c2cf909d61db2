/*
 * Connects the views of a refund row to the fields of SellerRefundHolder, and later releases them.
 * The constructor looks up each view by id in the source view and assigns it to the matching
 * holder field. unbind nulls those fields and the stored target. It may be called only once.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerRefundAdapter$SellerRefundHolder_ViewBinding<T extends SellerRefundAdapter.SellerRefundHolder> implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null.
   */
  protected T target;

  @UiThread
  public SellerRefundAdapter$SellerRefundHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.tvRefundId = Utils.findRequiredViewAsType(source, R.id.tv_refund_id, "field 'tvRefundId'", TextView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.itemOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_order_price, "field 'itemOrderPrice'", TextView.class);
    target.llSingleLayout = Utils.findRequiredViewAsType(source, R.id.ll_single_layout, "field 'llSingleLayout'", AutoLinearLayout.class);
    target.itemRefundPrice = Utils.findRequiredViewAsType(source, R.id.item_refund_price, "field 'itemRefundPrice'", TextView.class);
    target.btnRefuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btnRefuse'", TextView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
    target.itemOrderLayout = Utils.findRequiredViewAsType(source, R.id.item_order_layout, "field 'itemOrderLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use, because a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the holder no longer keeps the row's views.
    target.tvRefundId = null;
    target.ivSingle = null;
    target.itemOrderPrice = null;
    target.llSingleLayout = null;
    target.itemRefundPrice = null;
    target.btnRefuse = null;
    target.btnOperate = null;
    target.item_type = null;
    target.llOperate = null;
    target.itemOrderLayout = null;

    // Clearing this is what makes any later unbind call throw.
    this.target = null;
  }
}
