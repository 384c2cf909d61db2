/*
 * Connects SellerSelectGoodActivity's title, list, empty view and refresh layout to the views of
 * an inflated layout, and routes the back view's clicks to onViewClicked. unbind clears those
 * fields and detaches the back listener.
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

public class SellerSelectGoodActivity_ViewBinding<T extends SellerSelectGoodActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field for the back
   * view.
   */
  private View backView;

  @UiThread
  public SellerSelectGoodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, and the description string
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener stops rapid repeated taps from all reaching the activity. Each tap
    // that gets through calls the no-argument onViewClicked, which closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recycler = null;
    target.llEmpty = null;
    target.refreshlayout = null;

    // The listener is detached so the back view no longer holds a reference into the cleared
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
