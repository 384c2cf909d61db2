/*
 * Connects a SellerPublishGoodActivity to its layout: the constructor finds the eighteen bound
 * views by id and stores them in the target's fields, and gives each of the eleven click targets a
 * debounced listener that calls target.onViewClicked. unbind detaches the listeners and clears the
 * fields and the target.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellerPublishGoodActivity_ViewBinding<T extends SellerPublishGoodActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  protected T target;

  /**
   * The click targets, kept so unbind can remove their listeners.
   */
  private View[] clickViews;

  @UiThread
  public SellerPublishGoodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, so the layout must hold all eighteen views with matching types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vpImg'", ViewPager.class);
    // iv_add_img is both a field here and a click target in the loop below, so the same view is
    // looked up twice.
    target.ivAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'ivAddImg'", AdjustableImageView.class);
    target.rlImgsReview = Utils.findRequiredViewAsType(source, R.id.rl_imgs_review, "field 'rlImgsReview'", AutoRelativeLayout.class);
    target.ivAddImg2 = Utils.findRequiredViewAsType(source, R.id.iv_add_img2, "field 'ivAddImg2'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.etGoodTitle = Utils.findRequiredViewAsType(source, R.id.et_good_title, "field 'etGoodTitle'", EditText.class);
    target.tvPlatformClass = Utils.findRequiredViewAsType(source, R.id.tv_platform_class, "field 'tvPlatformClass'", TextView.class);
    target.tvBrandSelect = Utils.findRequiredViewAsType(source, R.id.tv_brand_select, "field 'tvBrandSelect'", TextView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.setupSwitchOpen = Utils.findRequiredViewAsType(source, R.id.setup_switch_open, "field 'setupSwitchOpen'", ImageView.class);
    target.setupSwitchShut = Utils.findRequiredViewAsType(source, R.id.setup_switch_shut, "field 'setupSwitchShut'", ImageView.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etSort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'etSort'", EditText.class);
    target.tvCommoditySpecification = Utils.findRequiredViewAsType(source, R.id.tv_commodity_specification, "field 'tvCommoditySpecification'", TextView.class);
    target.tvCommodityParameters = Utils.findRequiredViewAsType(source, R.id.tv_commodity_parameters, "field 'tvCommodityParameters'", TextView.class);
    target.tvCommodityDetails = Utils.findRequiredViewAsType(source, R.id.tv_commodity_details, "field 'tvCommodityDetails'", TextView.class);
    // btn_publish is likewise both stored here and given a listener below.
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);

    // Eleven click ids; their order only sets each view's slot in clickViews, since the listener
    // passes the clicked view and onViewClicked must branch on its id.
    int[] ids = {R.id.ll_back, R.id.iv_add_img, R.id.iv_add_img2, R.id.rl_platform_class,
        R.id.rl_brand_select, R.id.rl_classify, R.id.shelves_switch_button,
        R.id.rl_commodity_specification, R.id.rl_commodity_parameters, R.id.rl_commodity_details,
        R.id.btn_publish};
    // Sized from ids so the loop fills every slot; unbind relies on no slot being null.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Throws on a missing id like the field lookups, which ends construction part way with some
      // listeners already set.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // A new listener per view; each one suppresses clicks until the previous debounced click is
      // re-enabled on the next main-thread pass.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target here is the final constructor parameter captured by the listener, not the field
          // that unbind clears, which is why unbind must detach every listener.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all eighteen fields the constructor set, so the activity holds no views after unbind.
    target.tvTitle = null;
    target.vpImg = null;
    target.ivAddImg = null;
    target.rlImgsReview = null;
    target.ivAddImg2 = null;
    target.indicator = null;
    target.etGoodTitle = null;
    target.tvPlatformClass = null;
    target.tvBrandSelect = null;
    target.tvClassify = null;
    target.setupSwitchOpen = null;
    target.setupSwitchShut = null;
    target.etUnit = null;
    target.etSort = null;
    target.tvCommoditySpecification = null;
    target.tvCommodityParameters = null;
    target.tvCommodityDetails = null;
    target.btnPublish = null;

    // Detaches the eleven listeners, each of which holds the target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Nulling target is what makes the guard above reject a later unbind.
    this.target = null;
  }
}
