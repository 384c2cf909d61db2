/*
 * Attaches the views of one orders-list row, including its accept button, to the fields of
 * DeliverOrderListHolder and detaches them later. ButterKnife.bind locates this class from the
 * holder's binary name with "_ViewBinding" appended, hence the "$" in its name. Binding happens
 * once in the constructor, and unbind resets every field to null.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliverOrderListAdapter$DeliverOrderListHolder_ViewBinding<T extends DeliverOrderListAdapter.DeliverOrderListHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; setting it to null in unbind records that the bindings are
   * gone.
   */
  protected T target;

  @UiThread
  public DeliverOrderListAdapter$DeliverOrderListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException right here, and the
    // quoted field name appears in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNameGetLoc = Utils.findRequiredViewAsType(source, R.id.tv_name_get_loc, "field 'tvNameGetLoc'", TextView.class);
    target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tv_address_get, "field 'tvAddressGet'", TextView.class);
    target.llGetAddress = Utils.findRequiredViewAsType(source, R.id.ll_get_address, "field 'llGetAddress'", AutoLinearLayout.class);
    target.tvNameSendLoc = Utils.findRequiredViewAsType(source, R.id.tv_name_send_loc, "field 'tvNameSendLoc'", TextView.class);
    target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
    target.llSendAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'llSendAddress'", AutoLinearLayout.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    // This is the only view not shared with the my-order row binding, and it is the accept button.
    target.tvAcceptOrder = Utils.findRequiredViewAsType(source, R.id.tv_accept_order, "field 'tvAcceptOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, so each row may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvMoney = null;
    target.tvNameGetLoc = null;
    target.tvAddressGet = null;
    target.llGetAddress = null;
    target.tvNameSendLoc = null;
    target.tvAddressSend = null;
    target.llSendAddress = null;
    target.tvOrderDetail = null;
    target.tvAcceptOrder = null;

    this.target = null;
  }
}
