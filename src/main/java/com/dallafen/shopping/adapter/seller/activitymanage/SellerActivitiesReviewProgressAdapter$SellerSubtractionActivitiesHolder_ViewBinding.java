/*
 * Connects a review-progress row's eight views to the holder's fields and releases them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name and
 * runs the constructor, which looks up each view by id in the inflated row. Unbind clears the same
 * fields and drops the holder reference, so it can succeed only once per binding.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerActivitiesReviewProgressAdapter$SellerSubtractionActivitiesHolder_ViewBinding<T extends SellerActivitiesReviewProgressAdapter.SellerSubtractionActivitiesHolder> implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public SellerActivitiesReviewProgressAdapter$SellerSubtractionActivitiesHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeletePrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSeckillSpec = Utils.findRequiredViewAsType(source, R.id.tv_seckill_spec, "field 'tvSeckillSpec'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvScreen = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDeletePrice = null;
    target.tvTime = null;
    target.tvSeckillSpec = null;
    target.tvOperate = null;

    this.target = null;
  }
}
