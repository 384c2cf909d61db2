/*
 * Connects ReturnGoodsActivity's view fields to views looked up by id in a source view, and sends
 * clicks on six views to the activity's single onViewClicked handler. The constructor does every
 * lookup and listener setup at once. It keeps each clickable view in a private field so that
 * unbind can later detach its listener. unbind then nulls the activity's fields and this object's
 * own references, and it may run only once per binding.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets the same binding serve ReturnGoodsActivity and any subclass of it.
 */
public class ReturnGoodsActivity_ViewBinding<T extends ReturnGoodsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the click listeners that the constructor
   * attached.
   */
  private View view2131689626;

  private View view2131689630;

  private View view2131690965;

  private View view2131689627;

  /**
   * Holds the ll_reason view, and viewReasonCall below holds goods_reason_call_but; neither is
   * copied into a field on the activity.
   */
  private View viewReason;

  private View viewReasonCall;

  /**
   * Each findRequired call fails if the id is missing from source or has the wrong type; the
   * quoted string names the field or method in that failure message.
   */
  @UiThread
  public ReturnGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.goodsReasonBut = Utils.findRequiredViewAsType(source, R.id.goods_reason_but, "field 'goodsReasonBut'", TextView.class);
    target.goodsReasonTxt = Utils.findRequiredViewAsType(source, R.id.goods_reason_txt, "field 'goodsReasonTxt'", EditText.class);
    // A view that is both a field and a click target is looked up once as a plain View, cast for
    // the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.goods_confirmation_request_but, "field 'goodsConfirmationRequestBut' and method 'onViewClicked'");
    target.goodsConfirmationRequestBut = Utils.castView(view, R.id.goods_confirmation_request_but, "field 'goodsConfirmationRequestBut'", TextView.class);
    view2131689627 = view;
    // DebouncingOnClickListener suppresses a rapid repeat tap, so one quick double tap reaches
    // onViewClicked once; the activity tells the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerImgs = Utils.findRequiredViewAsType(source, R.id.recycler_imgs, "field 'recyclerImgs'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvReturnName = Utils.findRequiredViewAsType(source, R.id.tv_return_name, "field 'tvReturnName'", TextView.class);
    target.tvReturnTel = Utils.findRequiredViewAsType(source, R.id.tv_return_tel, "field 'tvReturnTel'", TextView.class);
    target.tvReturnAddress = Utils.findRequiredViewAsType(source, R.id.tv_return_address, "field 'tvReturnAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress' and method 'onViewClicked'");
    target.tvNoAddress = Utils.castView(view, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    view2131690965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sel_address, "field 'rlSelAddress' and method 'onViewClicked'");
    target.rlSelAddress = Utils.castView(view, R.id.rl_sel_address, "field 'rlSelAddress'", AutoRelativeLayout.class);
    view2131689626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button, the reason row and the reason call button have no activity field; only
    // their listener is bound, and the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason, "method 'onViewClicked'");
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_reason_call_but, "method 'onViewClicked'");
    viewReasonCall = view;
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
    // A second unbind fails here, before it could call setOnClickListener on the view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.goodsReasonBut = null;
    target.goodsReasonTxt = null;
    target.goodsConfirmationRequestBut = null;
    target.recyclerImgs = null;
    target.etMoney = null;
    target.tvReturnName = null;
    target.tvReturnTel = null;
    target.tvReturnAddress = null;
    target.tvNoAddress = null;
    target.rlSelAddress = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture target.
    view2131689627.setOnClickListener(null);
    view2131689627 = null;
    view2131690965.setOnClickListener(null);
    view2131690965 = null;
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewReasonCall.setOnClickListener(null);
    viewReasonCall = null;

    this.target = null;
  }
}
