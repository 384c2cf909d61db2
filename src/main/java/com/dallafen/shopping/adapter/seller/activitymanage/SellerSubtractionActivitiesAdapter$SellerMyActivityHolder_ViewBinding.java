/*
 * Connects a SellerMyActivityHolder to the nine child views of its row layout, and later
 * disconnects them. The constructor looks up each view by resource ID inside the source view and
 * stores it in the matching holder field. unbind clears those fields and drops the holder, so each
 * instance unbinds once.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSubtractionActivitiesAdapter$SellerMyActivityHolder_ViewBinding<T extends SellerSubtractionActivitiesAdapter.SellerMyActivityHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public SellerSubtractionActivitiesAdapter$SellerMyActivityHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another type. The quoted
    // field name is only used in that error message.
    target.tvInActivity = Utils.findRequiredViewAsType(source, R.id.tv_in_activity, "field 'tvInActivity'", TextView.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", AutoLinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundImageView.class);
    target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", AutoLinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the holder outlive its views without keeping them reachable through
    // this binding.
    target.tvInActivity = null;
    target.llMine = null;
    target.tvName = null;
    target.iv = null;
    target.tvOpenPrice = null;
    target.ll = null;
    target.tv2 = null;
    target.tvTime = null;
    target.tvState = null;

    this.target = null;
  }
}
