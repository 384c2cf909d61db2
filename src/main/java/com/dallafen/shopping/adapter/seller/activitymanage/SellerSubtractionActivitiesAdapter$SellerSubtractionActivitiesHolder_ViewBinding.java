/*
 * Connects a SellerSubtractionActivitiesHolder to the seven child views of its row layout,
 * including the join button, and later disconnects them. The constructor fills each holder field
 * by looking up its resource ID in the source view. unbind clears the fields and drops the holder.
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

public class SellerSubtractionActivitiesAdapter$SellerSubtractionActivitiesHolder_ViewBinding<T extends SellerSubtractionActivitiesAdapter.SellerSubtractionActivitiesHolder> implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as spent.
   */
  protected T target;

  @UiThread
  public SellerSubtractionActivitiesAdapter$SellerSubtractionActivitiesHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if an ID is absent from source or the found view is not the requested type. The
    // quoted field name appears only in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundImageView.class);
    target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", AutoLinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.iv = null;
    target.tvOpenPrice = null;
    target.ll = null;
    target.tv2 = null;
    target.tvTime = null;
    target.tvJoin = null;

    // Dropping the holder reference is what makes any later unbind throw.
    this.target = null;
  }
}
