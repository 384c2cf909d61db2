/*
 * Wires the views of one seckill list row to the fields of a SellerSeckillHolder and clears them
 * again. ButterKnife.bind, called from the holder's constructor, finds this class by its name and
 * runs the constructor. The constructor looks up each view by id in the inflated row. unbind later
 * sets those same fields and the stored target to null, so both halves must name the same fields.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSeckillAdapter$SellerSeckillHolder_ViewBinding<T extends SellerSeckillAdapter.SellerSeckillHolder> implements Unbinder {
  /**
   * Holder that is currently bound. It is null once unbind has run, and the guard in unbind uses
   * that to detect a second call.
   */
  protected T target;

  @UiThread
  public SellerSeckillAdapter$SellerSeckillHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or holds a
    // view of another class. Layout ids and field types must therefore match.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeletePrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
    target.tvSeckillSpec = Utils.findRequiredViewAsType(source, R.id.tv_seckill_spec, "field 'tvSeckillSpec'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvSeckillTime = Utils.findRequiredViewAsType(source, R.id.tv_seckill_time, "field 'tvSeckillTime'", TextView.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", AutoLinearLayout.class);
    target.ivUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'ivUpdown'", AdjustableImageView.class);
    target.tvUpdown = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'tvUpdown'", TextView.class);
    target.llUpdown = Utils.findRequiredViewAsType(source, R.id.ll_updown, "field 'llUpdown'", AutoLinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    // Bound as a plain View, so a widget of any type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing happens only once: the first call leaves target null, and every later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDeletePrice = null;
    target.tvSeckillSpec = null;
    target.tvSaleNum = null;
    target.tvSeckillTime = null;
    target.llReview = null;
    target.ivUpdown = null;
    target.tvUpdown = null;
    target.llUpdown = null;
    target.llOperate = null;
    target.tvScreen = null;
    target.view = null;

    // The reference is dropped last, after the holder's fields, so that the guard above rejects
    // repeat calls.
    this.target = null;
  }
}
