/*
 * Binds the team screen's views to a DailiMyTeamActivity, including the refresh layout and the
 * three tab labels, and sends taps on the tabs and the back control to onViewClicked. Each view is
 * found by id under source and cast into the activity's field, and the clickable ones are also
 * kept here with a debouncing listener attached. unbind clears the activity's fields, removes
 * those listeners through the kept references and nulls the target, so a second call throws.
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

public class DailiMyTeamActivity_ViewBinding<T extends DailiMyTeamActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; the repeat-unbind check tests for null.
   */
  protected T target;

  private View userView;

  private View shopperView;

  /**
   * Holds the tv_daili view, the same object assigned to tvDaili, so its listener can still be
   * removed after that field is nulled.
   */
  private View daliView;

  private View backView;

  @UiThread
  public DailiMyTeamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // Fails at once, naming the field and method, if the layout has no tv_user; the view found is
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    userView = view;
    // Each tab listener passes the tapped view itself, so onViewClicked picks the tab by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopper, "field 'tvShopper' and method 'onViewClicked'");
    target.tvShopper = Utils.castView(view, R.id.tv_shopper, "field 'tvShopper'", TextView.class);
    shopperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daili, "field 'tvDaili' and method 'onViewClicked'");
    target.tvDaili = Utils.castView(view, R.id.tv_daili, "field 'tvDaili'", TextView.class);
    daliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    // The back control has no activity field, so backView holds its only reference.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerSysMsg = null;
    target.llEmpty = null;
    target.errorText = null;
    target.rooter = null;
    target.tvUser = null;
    target.tvShopper = null;
    target.tvDaili = null;
    target.refreshlayout = null;

    // Listeners are removed after the activity fields are nulled, using the references kept above.
    userView.setOnClickListener(null);
    userView = null;
    shopperView.setOnClickListener(null);
    shopperView = null;
    daliView.setOnClickListener(null);
    daliView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
