/*
 * Connects SellerOrderDetailActivity's annotated fields to views in the layout and sends taps on
 * four views to its onViewClicked. The constructor looks up each required view by id, casts it,
 * stores it on the target and attaches debounced click listeners; unbind reverses this by clearing
 * the fields and detaching the listeners.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Works for the activity or any subclass, so one binding can fill the fields declared in
 * SellerOrderDetailActivity.
 */
public class SellerOrderDetailActivity_ViewBinding<T extends SellerOrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind tells the bindings
   * are already gone.
   */
  protected T target;

  /**
   * Kept only so unbind can take this view's click listener off again; the same holds for the
   * three view fields below.
   */
  private View operateView;

  private View backView;

  private View sendMsgView;

  private View phoneView;

  @UiThread
  public SellerOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvBuyerNickname = Utils.findRequiredViewAsType(source, R.id.tv_buyer_nickname, "field 'tvBuyerNickname'", TextView.class);
    target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
    target.tvBuyerMsg = Utils.findRequiredViewAsType(source, R.id.tv_buyer_msg, "field 'tvBuyerMsg'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvReceiverInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_info, "field 'tvReceiverInfo'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
    target.tvGoodSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_sum_price, "field 'tvGoodSumPrice'", TextView.class);
    target.tvTransferPrice = Utils.findRequiredViewAsType(source, R.id.tv_transfer_price, "field 'tvTransferPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    // btn_operate is both a field and a click target, so it is found once, cast for the field and
    // also kept as operateView for its listener.
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onViewClicked'");
    target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    operateView = view;
    // Every listener forwards to the same onViewClicked, which then branches on the tapped view's
    // id; the debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFinalPay = Utils.findRequiredViewAsType(source, R.id.tv_final_pay, "field 'tvFinalPay'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // ll_back, iv_send_msg and iv_phone have no fields on the target; they are looked up only to
    // attach listeners and kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_msg, "method 'onViewClicked'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbinding.
    target.tvTitle = null;
    target.tvOrderInfo = null;
    target.tvBuyerNickname = null;
    target.tvActualPay = null;
    target.tvBuyerMsg = null;
    target.tvOrderNumber = null;
    target.tvReceiverInfo = null;
    target.tvReceiveAddress = null;
    target.tvGoodNumber = null;
    target.recyclerGood = null;
    target.tvGoodSumPrice = null;
    target.tvTransferPrice = null;
    target.tvDiscountPrice = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.tvDeliverTime = null;
    target.tvReceiveTime = null;
    target.btnOperate = null;
    target.tvFinalPay = null;
    target.llOperate = null;
    target.rooter = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the target.
    operateView.setOnClickListener(null);
    operateView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
