/*
 * Wires the activity's annotated fields and click handler to views under a given root view. The
 * constructor looks up each required view by id and assigns it to the matching field on the
 * target. It attaches debouncing click listeners to the back, refuse and approve views, and all
 * three forward to onViewClicked. unbind reverses this: it clears every field, detaches the three
 * listeners and drops the target, and it may be called only once.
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

public class SellerRefundDetailActivity_ViewBinding<T extends SellerRefundDetailActivity> implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
	 */
	protected T target;

	/**
	 * Clickable views kept only so unbind can remove their listeners.
	 */
	private View viewBack;
	private View viewRefuse;
	private View viewOperate;

	@UiThread
	public SellerRefundDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from source or the view has another
		// type; the quoted text names the field in that error.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'tvRefundInfo'", TextView.class);
		target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
		target.tvBuyerMsg = Utils.findRequiredViewAsType(source, R.id.tv_buyer_msg, "field 'tvBuyerMsg'", TextView.class);
		target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
		target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
		target.tvRefundExplain = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain, "field 'tvRefundExplain'", TextView.class);
		target.tvGoodState = Utils.findRequiredViewAsType(source, R.id.tv_good_state, "field 'tvGoodState'", TextView.class);
		target.tvRefundNumber = Utils.findRequiredViewAsType(source, R.id.tv_refund_number, "field 'tvRefundNumber'", TextView.class);
		target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
		target.recyclerImgs = Utils.findRequiredViewAsType(source, R.id.recycler_imgs, "field 'recyclerImgs'", RecyclerView.class);
		target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
		target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
		target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
		target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
		target.llIv = Utils.findRequiredViewAsType(source, R.id.ll_iv, "field 'llIv'", AutoLinearLayout.class);

		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
		viewBack = view;
		// DebouncingOnClickListener ignores a click that arrives right after another bound click,
		// so a quick double tap dispatches once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onViewClicked'");
		viewRefuse = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		// onViewClicked maps this view to agreeRefund.
		view = Utils.findRequiredView(source, R.id.btn_operate, "method 'onViewClicked'");
		viewOperate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second call finds target null and throws before it reaches the view references already
		// cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvRefundInfo = null;
		target.tvRefundReason = null;
		target.tvBuyerMsg = null;
		target.tvRefundPrice = null;
		target.tvOrderPrice = null;
		target.tvRefundExplain = null;
		target.tvGoodState = null;
		target.tvRefundNumber = null;
		target.tvApplyTime = null;
		target.recyclerImgs = null;
		target.tvGoodNumber = null;
		target.recyclerGood = null;
		target.llOperate = null;
		target.rooter = null;
		target.llIv = null;

		// Listeners are removed before the references are dropped, so these views no longer call
		// into the activity.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewRefuse.setOnClickListener(null);
		viewRefuse = null;
		viewOperate.setOnClickListener(null);
		viewOperate = null;

		this.target = null;
	}
}
