/*
 * Wires the seven views of a flash-sale goods row into the holder's fields and later clears them.
 * The constructor looks up each view by id under the source view and casts it to the field's type.
 * unbind then sets every field back to null. unbind must follow the constructor and can succeed
 * only once per binding, because a second call finds the target already cleared.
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
import com.dallafen.shopping.widget.CustomProgressView;

public class GoodXianshiAdapter$GoodXianshiHolder_ViewBinding<T extends GoodXianshiAdapter.GoodXianshiHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodXianshiAdapter$GoodXianshiHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is missing under
    // the source or the view has another type.
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvDeletePrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", CustomProgressView.class);
    target.ivSoldOut = Utils.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'ivSoldOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvDeletePrice = null;
    target.tvBuy = null;
    target.progressview = null;
    target.ivSoldOut = null;

    // Dropping the reference lets the null check above catch any later call.
    this.target = null;
  }
}
