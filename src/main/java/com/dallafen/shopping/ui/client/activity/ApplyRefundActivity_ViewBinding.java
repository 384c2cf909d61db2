/*
 * Binds ApplyRefundActivity's views by id into its fields and sends taps on back, all-select and
 * next to onViewClicked through debouncing listeners. unbind undoes both steps.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  protected T target;

  private View viewBtnNext;

  private View viewTvAllSelect;

  private View viewLlBack;

  /**
   * Each lookup fails with the given description if the id is missing from the inflated layout or
   * has the wrong type.
   */
  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    // The view is kept so unbind can remove its listener after the target field has been cleared.
    viewTvAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_back has no field on the activity, only a click handler, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is cleared at the end, so a second call throws instead of running on null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllSelect = null;
    target.recycler = null;
    target.rooter = null;
    target.viewBg = null;
    target.btnNext = null;

    // Removing the listeners stops the views from holding on to the activity.
    viewTvAllSelect.setOnClickListener(null);
    viewTvAllSelect = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
