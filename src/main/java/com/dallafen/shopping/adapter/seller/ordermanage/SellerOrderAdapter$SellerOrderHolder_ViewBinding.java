/*
 * Connects a SellerOrderHolder to the fourteen child views of an order row, and later disconnects
 * them. The constructor resolves each view by its resource ID within source and assigns it to the
 * same-named holder field, including a nested RecyclerView for goods thumbnails. unbind nulls
 * every field and then the holder reference, so a binding can be released only once. Views come
 * back typed as the platform or layout-library classes the holder declares, so the holder's field
 * types and the row layout must agree.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellerOrderAdapter$SellerOrderHolder_ViewBinding<T extends SellerOrderAdapter.SellerOrderHolder> implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is the signal used to reject a repeated
   * unbind.
   */
  protected T target;

  @UiThread
  public SellerOrderAdapter$SellerOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not the requested class.
    // The quoted field name only labels that error.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // The nested list is bound like any other view. Its layout manager and adapter are attached
    // later, during row binding.
    target.itemOrderImgList = Utils.findRequiredViewAsType(source, R.id.item_order_img_list, "field 'itemOrderImgList'", RecyclerView.class);
    target.itemOrderImgEllipsis = Utils.findRequiredViewAsType(source, R.id.item_order_img_ellipsis, "field 'itemOrderImgEllipsis'", AdjustableImageView.class);
    target.itemOrderImgEllipsisLayout = Utils.findRequiredViewAsType(source, R.id.item_order_img_ellipsis_layout, "field 'itemOrderImgEllipsisLayout'", AutoLinearLayout.class);
    target.itemOrderDetailsView = Utils.findRequiredViewAsType(source, R.id.item_order_details_view, "field 'itemOrderDetailsView'", AutoRelativeLayout.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.tvSingleGoodName = Utils.findRequiredViewAsType(source, R.id.tv_single_good_name, "field 'tvSingleGoodName'", TextView.class);
    target.llSingleLayout = Utils.findRequiredViewAsType(source, R.id.ll_single_layout, "field 'llSingleLayout'", AutoLinearLayout.class);
    target.itemOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_order_price, "field 'itemOrderPrice'", TextView.class);
    target.itemOrderNumber = Utils.findRequiredViewAsType(source, R.id.item_order_number, "field 'itemOrderNumber'", TextView.class);
    target.tvBuyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tvBuyer'", TextView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    target.itemOrderLayout = Utils.findRequiredViewAsType(source, R.id.item_order_layout, "field 'itemOrderLayout'", AutoLinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the holder from pinning the row's views after release.
    target.tvOrderNum = null;
    target.itemOrderImgList = null;
    target.itemOrderImgEllipsis = null;
    target.itemOrderImgEllipsisLayout = null;
    target.itemOrderDetailsView = null;
    target.ivSingle = null;
    target.tvSingleGoodName = null;
    target.llSingleLayout = null;
    target.itemOrderPrice = null;
    target.itemOrderNumber = null;
    target.tvBuyer = null;
    target.btnOperate = null;
    target.itemOrderLayout = null;
    target.llOperate = null;

    // Dropping the holder makes this binding unusable from here on.
    this.target = null;
  }
}
