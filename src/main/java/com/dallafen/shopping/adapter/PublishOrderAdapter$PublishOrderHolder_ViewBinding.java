/*
 * Links each view field of a PublishOrderAdapter holder to its view inside one order row, and
 * clears those fields again on unbind. The constructor runs when the holder calls ButterKnife.bind
 * on its item view. unbind is the reverse step and may run only once. The target field is the
 * state the two methods share: it is set from construction until unbind, and null after that.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PublishOrderAdapter$PublishOrderHolder_ViewBinding<T extends PublishOrderAdapter.PublishOrderHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. Non-null means the bindings are live; null means unbind
   * has already run.
   */
  protected T target;

  /**
   * Must run on the main thread because it reads the view tree. source is the inflated row root,
   * and target is the holder that owns that row.
   */
  @UiThread
  public PublishOrderAdapter$PublishOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its class. A missing id or a view
    // of another class throws, and the error message reports the quoted field name. So every id
    // below must exist in the row layout with the listed widget class, or creating the holder
    // fails.
    target.detailsNameTxt = Utils.findRequiredViewAsType(source, R.id.details_name_txt, "field 'detailsNameTxt'", TextView.class);
    target.detailsRecycler = Utils.findRequiredViewAsType(source, R.id.details_recycler, "field 'detailsRecycler'", RecyclerView.class);
    target.detailsNumberEllipsisImg = Utils.findRequiredViewAsType(source, R.id.details_number_ellipsis_img, "field 'detailsNumberEllipsisImg'", AdjustableImageView.class);
    target.llGoodList = Utils.findRequiredViewAsType(source, R.id.ll_good_list, "field 'llGoodList'", AutoLinearLayout.class);
    target.detailsDetailedLayout = Utils.findRequiredViewAsType(source, R.id.details_detailed_layout, "field 'detailsDetailedLayout'", AutoRelativeLayout.class);
    target.detailsWeightTxt = Utils.findRequiredViewAsType(source, R.id.details_weight_txt, "field 'detailsWeightTxt'", TextView.class);
    target.detailsSpjg = Utils.findRequiredViewAsType(source, R.id.details_spjg, "field 'detailsSpjg'", TextView.class);
    target.detailsPriceTxt = Utils.findRequiredViewAsType(source, R.id.details_price_txt, "field 'detailsPriceTxt'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", AdjustableImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvLimitTimeHbPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_hb_price, "field 'tvLimitTimeHbPrice'", TextView.class);
    target.llLimitTimeHbPrice = Utils.findRequiredViewAsType(source, R.id.ll_limit_time_hb_price, "field 'llLimitTimeHbPrice'", AutoLinearLayout.class);
    target.tvPopularHbPrice = Utils.findRequiredViewAsType(source, R.id.tv_popular_hb_price, "field 'tvPopularHbPrice'", TextView.class);
    target.rlPopularRedHb = Utils.findRequiredViewAsType(source, R.id.rl_popular_red_hb, "field 'rlPopularRedHb'", AutoRelativeLayout.class);
    target.detailsCopeWithTxt = Utils.findRequiredViewAsType(source, R.id.details_cope_with_txt, "field 'detailsCopeWithTxt'", TextView.class);
    target.detailsPaidTxt = Utils.findRequiredViewAsType(source, R.id.details_paid_txt, "field 'detailsPaidTxt'", TextView.class);
    target.tvDeliveryMode = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
    target.llDeliveryMode = Utils.findRequiredViewAsType(source, R.id.ll_delivery_mode, "field 'llDeliveryMode'", AutoLinearLayout.class);
    // Bound as EditText rather than TextView because the adapter attaches a text watcher to it and
    // reads the typed text.
    target.detailsMessageTxt = Utils.findRequiredViewAsType(source, R.id.details_message_txt, "field 'detailsMessageTxt'", EditText.class);
    target.tvXiaoji = Utils.findRequiredViewAsType(source, R.id.tv_xiaoji, "field 'tvXiaoji'", TextView.class);
  }

  /**
   * An override in a subclass must call this method, so the null check and the field clearing
   * still happen.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the holder no longer keeps the row's views reachable.
    target.detailsNameTxt = null;
    target.detailsRecycler = null;
    target.detailsNumberEllipsisImg = null;
    target.llGoodList = null;
    target.detailsDetailedLayout = null;
    target.detailsWeightTxt = null;
    target.detailsSpjg = null;
    target.detailsPriceTxt = null;
    target.tip = null;
    target.tvTip = null;
    target.tvLimitTimeHbPrice = null;
    target.llLimitTimeHbPrice = null;
    target.tvPopularHbPrice = null;
    target.rlPopularRedHb = null;
    target.detailsCopeWithTxt = null;
    target.detailsPaidTxt = null;
    target.tvDeliveryMode = null;
    target.tvDeliveryPrice = null;
    target.llDeliveryMode = null;
    target.detailsMessageTxt = null;
    target.tvXiaoji = null;

    // Cleared last, after the fields, so the binding counts as released only once the holder
    // points at no view.
    this.target = null;
  }
}
