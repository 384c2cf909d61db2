/*
 * Connects SellerMineSeckillActivity's fields and its onViewClicked handler to the views of an
 * inflated layout, and undoes that in unbind. The two tab labels and the back view forward their
 * clicks to the same onViewClicked, which tells them apart by view id. This binder keeps its own
 * references to those three views so that unbind can detach their listeners after clearing the
 * activity's fields.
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

public class SellerMineSeckillActivity_ViewBinding<T extends SellerMineSeckillActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * cleared, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener; the activity's own tvSeckilling field is cleared
   * separately.
   */
  private View seckillTabView;

  private View finishedTabView;

  private View backView;

  @UiThread
  public SellerMineSeckillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field and method that needed it, for that error.
    view = Utils.findRequiredView(source, R.id.tv_seckilling, "field 'tvSeckilling' and method 'onViewClicked'");
    target.tvSeckilling = Utils.castView(view, R.id.tv_seckilling, "field 'tvSeckilling'", TextView.class);
    seckillTabView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, so
    // rapid repeated taps are not all forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onViewClicked'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    finishedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so they are bound by type only and no extra reference is
    // kept.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    // The back view has a method binding but no field, so only this binder's backView refers to
    // it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeckilling = null;
    target.tvFinished = null;
    target.recycler = null;
    target.llEmpty = null;
    target.refreshlayout = null;

    // Each listener is removed before the reference is dropped, so these views can no longer call
    // into the activity after unbind.
    seckillTabView.setOnClickListener(null);
    seckillTabView = null;
    finishedTabView.setOnClickListener(null);
    finishedTabView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
