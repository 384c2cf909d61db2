/*
 * Binds the eight view fields of a refund-goods row holder to views found by id in the row,
 * including the quantity control, and nulls them all on unbind. Each lookup needs the view to be
 * present with the stated type; otherwise the quoted field name labels the error. Once unbind has
 * cleared the target, a second call throws IllegalStateException rather than acting on released
 * fields.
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
import com.dallafen.shopping.widget.CartOperateView;
import com.zhy.autolayout.AutoLinearLayout;

public class SubApplyRefundAdapter$SubApplyRefundHolder_ViewBinding<T extends SubApplyRefundAdapter.SubApplyRefundHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubApplyRefundAdapter$SubApplyRefundHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    target.tvSumNum = Utils.findRequiredViewAsType(source, R.id.tv_sum_num, "field 'tvSumNum'", TextView.class);
    target.llGuige = Utils.findRequiredViewAsType(source, R.id.ll_guige, "field 'llGuige'", AutoLinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The quantity control is looked up as a CartOperateView, so the layout must use that view
    // type under this id.
    target.operaterview = Utils.findRequiredViewAsType(source, R.id.operaterview, "field 'operaterview'", CartOperateView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelect = null;
    target.ivGood = null;
    target.tvGoodName = null;
    target.tvGuige = null;
    target.tvSumNum = null;
    target.llGuige = null;
    target.tvPrice = null;
    target.operaterview = null;

    this.target = null;
  }
}
