/*
 * Binds XieyiActivity's title, web view, progress bar and rooter by id, and forwards a debounced
 * tap on the back row to onViewClicked(). unbind clears them and drops the listener, and may be
 * called only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class XieyiActivity_ViewBinding<T extends XieyiActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back row only for unbind, since the activity stores no field for it.
   */
  private View llBackView;

  /**
   * Each required lookup throws if the id is absent under source or the view's type differs from
   * the field's.
   */
  @UiThread
  public XieyiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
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
    // target is cleared last, so this check is what stops a repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webContent = null;
    target.rooter = null;
    target.pbProgress = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
