/*
 * Connects GrabRedEnvelopeActivity to its layout. The constructor stores the back row and info
 * text into the activity's fields and sends clicks on the back row and the three image views to
 * onViewClicked. It keeps each clicked view so unbind can detach its listener. unbind clears the
 * fields, listeners and target, and a second call throws.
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
import com.zhy.autolayout.AutoLinearLayout;

public class GrabRedEnvelopeActivity_ViewBinding<T extends GrabRedEnvelopeActivity> implements Unbinder {
  protected T target;

  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewLlBack;

  @UiThread
  public GrabRedEnvelopeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView checks that the found view really is an AutoLinearLayout before it is stored in
    // llBack.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener passes each click through doClick, so all four views share the
    // single switch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // iv1 to iv3 are click targets only; the activity has no fields for them, so just these local
    // references are kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onViewClicked'");
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onViewClicked'");
    viewIv3 = view;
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
    // A null target means unbind has already run, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvInfo = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // activity through the callback.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;

    this.target = null;
  }
}
