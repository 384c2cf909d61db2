/*
 * Attaches AllSystemMsgActivity's title, list and empty-layout fields to views found under the
 * given root view, and routes taps on the back view to target.onViewClicked through a debounced
 * listener. unbind reverses all of this by nulling those fields and detaching the listener.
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

public class AllSystemMsgActivity_ViewBinding<T extends AllSystemMsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View view2131689655;

  @UiThread
  public AllSystemMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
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
    // target is set to null at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerSysMsg = null;
    target.llEmpty = null;

    view2131689655.setOnClickListener(null);
    view2131689655 = null;

    this.target = null;
  }
}
