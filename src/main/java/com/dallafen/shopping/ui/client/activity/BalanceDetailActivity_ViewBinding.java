/*
 * Binds BalanceDetailActivity's views by id into its fields and sends taps on back and on the two
 * tab headers to onViewClicked through debouncing listeners. unbind clears the fields and
 * listeners again.
 */
package com.dallafen.shopping.ui.client.activity;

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

public class BalanceDetailActivity_ViewBinding<T extends BalanceDetailActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  private View viewTvOutputDetail;

  private View viewTvInputDetail;

  /**
   * Each required lookup fails with its description if the id is missing or has the wrong type, so
   * the layout must contain all of these ids.
   */
  @UiThread
  public BalanceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_output_detail, "field 'tvOutputDetail' and method 'onViewClicked'");
    target.tvOutputDetail = Utils.castView(view, R.id.tv_output_detail, "field 'tvOutputDetail'", TextView.class);
    // The view is kept so unbind can remove its click listener.
    viewTvOutputDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_detail, "field 'tvInputDetail' and method 'onViewClicked'");
    target.tvInputDetail = Utils.castView(view, R.id.tv_input_detail, "field 'tvInputDetail'", TextView.class);
    viewTvInputDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // ll_back is bound only for its click, and the activity has no field for it.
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
   * unbind nulls the target fields, removes the three listeners so the views no longer hold the
   * activity, and clears target. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvOutputDetail = null;
    target.tvInputDetail = null;
    target.recyclerSysMsg = null;
    target.llEmpty = null;
    target.rooter = null;

    viewTvOutputDetail.setOnClickListener(null);
    viewTvOutputDetail = null;
    viewTvInputDetail.setOnClickListener(null);
    viewTvInputDetail = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
