/*
 * Binds XianshiActivity's title, list, refresh layout, empty view and rooter by id into its
 * fields. A debounced tap on the back row goes to onViewClicked(), which takes no view because
 * only one view is clickable. unbind clears the fields, detaches the listener and can run only
 * once.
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
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class XianshiActivity_ViewBinding<T extends XianshiActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener; the activity has no field for the back row.
   */
  private View llBackView;

  /**
   * If any of the five ids or the back row is missing from source, ButterKnife's Utils throws, so
   * the activity's layout must define all of them.
   */
  @UiThread
  public XianshiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching the already cleared llBackView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.llEmpty = null;
    target.rooter = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
