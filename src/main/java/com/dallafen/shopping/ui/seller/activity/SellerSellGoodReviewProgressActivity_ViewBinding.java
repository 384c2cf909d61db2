/*
 * Connects SellerSellGoodReviewProgressActivity to its layout. Both tab labels are stored as
 * fields and, together with the back row, wired to onViewClicked through debouncing listeners,
 * while the recycler and its empty view are only stored. The constructor must run on the UI thread
 * and throws if any required id is missing from the source view. unbind clears the four fields,
 * detaches the three listeners and drops the target, and a second call throws an
 * IllegalStateException.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerSellGoodReviewProgressActivity_ViewBinding<T extends SellerSellGoodReviewProgressActivity> implements Unbinder {
  protected T target;

  private View reviewingView;

  private View failedView;

  /**
   * The back row has no activity field, so this is the only reference unbind has for detaching its
   * listener.
   */
  private View backView;

  @UiThread
  public SellerSellGoodReviewProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tab label is looked up once, cast to TextView for the field, and given the listener on
    // that same view.
    view = Utils.findRequiredView(source, R.id.tv_reviewing, "field 'tvReviewing' and method 'onViewClicked'");
    target.tvReviewing = Utils.castView(view, R.id.tv_reviewing, "field 'tvReviewing'", TextView.class);
    reviewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_failed, "field 'tvFailed' and method 'onViewClicked'");
    target.tvFailed = Utils.castView(view, R.id.tv_failed, "field 'tvFailed'", TextView.class);
    failedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReviewing = null;
    target.tvFailed = null;
    target.recycler = null;
    target.llEmpty = null;

    // Each listener captures target, so removing it keeps views that outlive the binding from
    // calling into the unbound activity.
    reviewingView.setOnClickListener(null);
    reviewingView = null;
    failedView.setOnClickListener(null);
    failedView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
