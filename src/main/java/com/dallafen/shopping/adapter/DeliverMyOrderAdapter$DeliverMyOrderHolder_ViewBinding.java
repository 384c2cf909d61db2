/*
 * Connects the views of one order row to the fields of DeliverMyOrderHolder and clears them again
 * afterwards. ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding",
 * which is why the name contains "$". The constructor fills every field from the row. unbind sets
 * the fields back to null, and after that the holder must not use them.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliverMyOrderAdapter$DeliverMyOrderHolder_ViewBinding<T extends DeliverMyOrderAdapter.DeliverMyOrderHolder> implements Unbinder {
  /**
   * This is the holder being bound; it becomes null once unbind has run, and that is what marks
   * the bindings as cleared.
   */
  protected T target;

  @UiThread
  public DeliverMyOrderAdapter$DeliverMyOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the row or the view has
    // another type, and the quoted text names the field in that message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNameGetLoc = Utils.findRequiredViewAsType(source, R.id.tv_name_get_loc, "field 'tvNameGetLoc'", TextView.class);
    target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tv_address_get, "field 'tvAddressGet'", TextView.class);
    target.llGetAddress = Utils.findRequiredViewAsType(source, R.id.ll_get_address, "field 'llGetAddress'", AutoLinearLayout.class);
    target.tvNameSendLoc = Utils.findRequiredViewAsType(source, R.id.tv_name_send_loc, "field 'tvNameSendLoc'", TextView.class);
    target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
    target.llSendAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'llSendAddress'", AutoLinearLayout.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.ivState = null;
    target.tvMoney = null;
    target.tvNameGetLoc = null;
    target.tvAddressGet = null;
    target.llGetAddress = null;
    target.tvNameSendLoc = null;
    target.tvAddressSend = null;
    target.llSendAddress = null;
    target.tvOrderDetail = null;

    this.target = null;
  }
}
