/*
 * Binds the specification screen's views and click targets to SellerCommoditySpecificationActivity
 * through ButterKnife. The two RecyclerViews and the placeholder text go into the activity's
 * fields, which initView reads right after ButterKnife.bind runs in onCreate. Each of the five
 * clickable views gets a debounced listener that forwards to onViewClicked, and that handler
 * switches on the view id. unbind clears the fields, then the listeners, then the target.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerCommoditySpecificationActivity_ViewBinding<T extends SellerCommoditySpecificationActivity> implements Unbinder {
  protected T target;

  /**
   * The five click targets are kept only so unbind can remove their listeners; none of them has a
   * field in the activity.
   */
  private View viewLlBack;

  private View viewRlSelect;

  private View viewLlAddSpec;

  private View viewLlBatchSetup;

  private View viewTvSave;

  @UiThread
  public SellerCommoditySpecificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select, "field 'recyclerSelect'", RecyclerView.class);
    target.recyclrSpec = Utils.findRequiredViewAsType(source, R.id.recyclr_spec, "field 'recyclrSpec'", RecyclerView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on add-spec, for
    // example, does not add two rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onViewClicked'");
    viewRlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_spec, "method 'onViewClicked'");
    viewLlAddSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_batch_setup, "method 'onViewClicked'");
    viewLlBatchSetup = view;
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
    // A second unbind throws here instead of calling setOnClickListener on view references that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSelect = null;
    target.recyclrSpec = null;
    target.tvSelect = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRlSelect.setOnClickListener(null);
    viewRlSelect = null;
    viewLlAddSpec.setOnClickListener(null);
    viewLlAddSpec = null;
    viewLlBatchSetup.setOnClickListener(null);
    viewLlBatchSetup = null;

    this.target = null;
  }
}
