/*
 * Binds DeliverMyOrderActivity's annotated fields to views found under the source view and routes
 * clicks on tv_all, ll_back, rl_time and rl_state to its onViewClicked. The constructor must run
 * before the activity uses those fields. unbind clears the fields and listeners and may run only
 * once.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * target holds the bound activity until unbind sets it to null.
 */
public class DeliverMyOrderActivity_ViewBinding<T extends DeliverMyOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvAllView;

  private View llBackView;

  private View rlTimeView;

  private View rlStateView;

  @UiThread
  public DeliverMyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type throws, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_all is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener drops a rapid repeat click before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.arrowTime = Utils.findRequiredViewAsType(source, R.id.arrow_time, "field 'arrowTime'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.arrowState = Utils.findRequiredViewAsType(source, R.id.arrow_state, "field 'arrowState'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    // ll_back, rl_time and rl_state have no fields; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_state, "method 'onViewClicked'");
    rlStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvAll = null;
    target.tvTime = null;
    target.arrowTime = null;
    target.tvState = null;
    target.arrowState = null;
    target.recycler = null;
    target.orderNullLayout = null;
    target.refreshlayout = null;

    // Listeners are removed so the views no longer reach the activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlStateView.setOnClickListener(null);
    rlStateView = null;

    this.target = null;
  }
}
