/*
 * Connects SellerActivitiesManageActivity to its inflated layout. The constructor finds the title
 * TextView and five clickable views by id, and stores the title in the activity's tvTitle field.
 * Clicks on all five views go to the activity's single onViewClicked(View), which tells them apart
 * by the view it receives. The clickable views are kept in private fields only so that unbind can
 * detach their listeners later. The layout must already be set when this is constructed, and
 * unbind may run only once.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerActivitiesManageActivity_ViewBinding<T extends SellerActivitiesManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener, because the back view has no field on the
   * activity.
   */
  private View llBackView;

  private View rlSubtractionActivitiesView;

  private View rlAddSeckillView;

  private View rlMineSeckillView;

  private View rlReviewProgressView;

  @UiThread
  public SellerActivitiesManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming tvTitle if the layout has no tv_title or that view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the clicked view to
    // onViewClicked so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_subtraction_activities, "method 'onViewClicked'");
    rlSubtractionActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_seckill, "method 'onViewClicked'");
    rlAddSeckillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_seckill, "method 'onViewClicked'");
    rlMineSeckillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_review_progress, "method 'onViewClicked'");
    rlReviewProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlSubtractionActivitiesView.setOnClickListener(null);
    rlSubtractionActivitiesView = null;
    rlAddSeckillView.setOnClickListener(null);
    rlAddSeckillView = null;
    rlMineSeckillView.setOnClickListener(null);
    rlMineSeckillView = null;
    rlReviewProgressView.setOnClickListener(null);
    rlReviewProgressView = null;

    this.target = null;
  }
}
