/*
 * Wires the views of one seckill detail row to a SellerSpecSetHolder and later clears them. The
 * constructor is reached through ButterKnife.bind in the holder. It looks up eleven views by id in
 * the inflated row and stores them in the holder's fields. unbind nulls the same fields and drops
 * the target, after which the binding cannot be used again.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSeckillDetailAdapter$SellerSpecSetHolder_ViewBinding<T extends SellerSeckillDetailAdapter.SellerSpecSetHolder> implements Unbinder {
  /**
   * Null after unbind. The guard in unbind relies on this.
   */
  protected T target;

  @UiThread
  public SellerSeckillDetailAdapter$SellerSpecSetHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An id that is absent from the layout, or that belongs to a view of another class, raises an
    // exception naming the field. As a result, a row is never left half-bound.
    target.recyclerSpec = Utils.findRequiredViewAsType(source, R.id.recycler_spec, "field 'recyclerSpec'", RecyclerView.class);
    target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
    target.tvSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'tvSeckillPrice'", TextView.class);
    target.tvSekillNum = Utils.findRequiredViewAsType(source, R.id.tv_sekill_num, "field 'tvSekillNum'", TextView.class);
    target.tvField = Utils.findRequiredViewAsType(source, R.id.tv_field, "field 'tvField'", TextView.class);
    target.llField = Utils.findRequiredViewAsType(source, R.id.ll_field, "field 'llField'", AutoLinearLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", AutoLinearLayout.class);
    target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second and any later call fail here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSpec = null;
    target.tvGoodNo = null;
    target.tvSellPrice = null;
    target.tvSeckillPrice = null;
    target.tvSekillNum = null;
    target.tvField = null;
    target.llField = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.llTime = null;
    target.llSpec = null;

    this.target = null;
  }
}
