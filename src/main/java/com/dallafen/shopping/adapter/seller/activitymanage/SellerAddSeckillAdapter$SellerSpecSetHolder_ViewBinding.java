/*
 * Connects the thirteen views of an add-seckill row to the holder's fields and releases them
 * again. The constructor, reached through ButterKnife.bind in the holder's constructor, looks up
 * each view by id in the inflated row and casts it to the field's type. Unbind nulls the same
 * fields and the holder reference, and a second call throws instead of clearing twice.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerAddSeckillAdapter$SellerSpecSetHolder_ViewBinding<T extends SellerAddSeckillAdapter.SellerSpecSetHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerAddSeckillAdapter$SellerSpecSetHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing id or type mismatch throws right here, with the quoted field text in the
    // message, so the row layout must contain all thirteen ids.
    target.recyclerSpec = Utils.findRequiredViewAsType(source, R.id.recycler_spec, "field 'recyclerSpec'", RecyclerView.class);
    target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
    target.etSeckillPrice = Utils.findRequiredViewAsType(source, R.id.et_seckill_price, "field 'etSeckillPrice'", EditText.class);
    target.etSekillNum = Utils.findRequiredViewAsType(source, R.id.et_sekill_num, "field 'etSekillNum'", EditText.class);
    target.tvField = Utils.findRequiredViewAsType(source, R.id.tv_field, "field 'tvField'", TextView.class);
    // These ids must be AutoLinearLayout views in the layout. A plain LinearLayout there would
    // fail the type check.
    target.llField = Utils.findRequiredViewAsType(source, R.id.ll_field, "field 'llField'", AutoLinearLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", AutoLinearLayout.class);
    target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", AutoLinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", AutoLinearLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSpec = null;
    target.tvGoodNo = null;
    target.tvSellPrice = null;
    target.etSeckillPrice = null;
    target.etSekillNum = null;
    target.tvField = null;
    target.llField = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.llTime = null;
    target.llSpec = null;
    target.llSelect = null;
    target.ivSelect = null;

    this.target = null;
  }
}
