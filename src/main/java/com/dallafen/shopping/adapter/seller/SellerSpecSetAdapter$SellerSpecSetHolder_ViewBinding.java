/*
 * Connects the eight view fields of a spec-setting row holder to the views with matching ids in
 * the row, and nulls them on unbind. Those fields are five EditTexts, a nested RecyclerView and
 * two AutoLinearLayouts. Until unbind runs, the binding holds its holder through target.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSpecSetAdapter$SellerSpecSetHolder_ViewBinding<T extends SellerSpecSetAdapter.SellerSpecSetHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerSpecSetAdapter$SellerSpecSetHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from the row, or bound to a view of another type, makes its lookup throw with
    // the field named in the message, so the row layout must keep all eight ids.
    target.etGoodNo = Utils.findRequiredViewAsType(source, R.id.et_good_no, "field 'etGoodNo'", EditText.class);
    target.etGoodStock = Utils.findRequiredViewAsType(source, R.id.et_good_stock, "field 'etGoodStock'", EditText.class);
    target.etMarketPrice = Utils.findRequiredViewAsType(source, R.id.et_market_price, "field 'etMarketPrice'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.recyclerSubSpec = Utils.findRequiredViewAsType(source, R.id.recycler_sub_spec, "field 'recyclerSubSpec'", RecyclerView.class);
    target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", AutoLinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target; subclasses overriding unbind
    // must call this version, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etGoodNo = null;
    target.etGoodStock = null;
    target.etMarketPrice = null;
    target.etSellPrice = null;
    target.etWeight = null;
    target.recyclerSubSpec = null;
    target.llSpec = null;
    target.llDelete = null;

    this.target = null;
  }
}
