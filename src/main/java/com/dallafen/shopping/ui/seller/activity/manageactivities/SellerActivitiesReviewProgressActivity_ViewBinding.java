/*
 * Connects SellerActivitiesReviewProgressActivity to its layout. The two tab labels, the list, its
 * empty view and the refresh layout are stored in the activity's bound fields. Clicks on both tabs
 * and on the back view are sent to onViewClicked. Construction needs the layout already set, which
 * the activity ensures by binding right after setContentView. unbind releases everything and may
 * run only once.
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
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerActivitiesReviewProgressActivity_ViewBinding<T extends SellerActivitiesReviewProgressActivity> implements Unbinder {
  protected T target;

  /**
   * Like the other view fields, kept only so unbind can remove the click listener.
   */
  private View tvReviewingView;

  private View tvFailedView;

  private View llBackView;

  @UiThread
  public SellerActivitiesReviewProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tab is both a field and a click target, so a single lookup serves both, and castView
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_reviewing, "field 'tvReviewing' and method 'onViewClicked'");
    target.tvReviewing = Utils.castView(view, R.id.tv_reviewing, "field 'tvReviewing'", TextView.class);
    tvReviewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_failed, "field 'tvFailed' and method 'onViewClicked'");
    target.tvFailed = Utils.castView(view, R.id.tv_failed, "field 'tvFailed'", TextView.class);
    tvFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are required: a layout missing any of these ids fails here with a message naming
    // the field, rather than later with a null field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every activity field the constructor set, so the activity does not hold views after
    // unbinding.
    target.tvReviewing = null;
    target.tvFailed = null;
    target.recycler = null;
    target.llEmpty = null;
    target.refreshlayout = null;

    // Removing the listeners drops the anonymous classes that capture target.
    tvReviewingView.setOnClickListener(null);
    tvReviewingView = null;
    tvFailedView.setOnClickListener(null);
    tvFailedView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
