/*
 * Binds RelieveBankCardActivity's four view fields and makes the return bar call
 * target.onViewClicked() through a debouncing listener; unbind reverses both and may run only
 * once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class RelieveBankCardActivity_ViewBinding<T extends RelieveBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewBarReturnBut;

  @UiThread
  public RelieveBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The return bar is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    viewBarReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no view because only this one view is routed to it.
        target.onViewClicked();
      }
    });
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.relieveCardList = Utils.findRequiredViewAsType(source, R.id.relieve_card_list, "field 'relieveCardList'", RecyclerView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.relieveCardList = null;
    target.rooter = null;

    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    this.target = null;
  }
}
