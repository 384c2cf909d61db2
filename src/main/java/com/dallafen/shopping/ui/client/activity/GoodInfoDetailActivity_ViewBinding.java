/*
 * Binds GoodInfoDetailActivity's title text and detail RecyclerView, and hooks the back button to
 * the activity's no-argument onViewClicked(). unbind() clears those fields, removes the listener
 * and may run only once.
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

public class GoodInfoDetailActivity_ViewBinding<T extends GoodInfoDetailActivity> implements Unbinder {
  protected T target;

  private View viewBarReturnBut;

  @UiThread
  public GoodInfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.detailedList = Utils.findRequiredViewAsType(source, R.id.detailed_list, "field 'detailedList'", RecyclerView.class);
    // The back button has no field in the activity. The binding keeps it only so the listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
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
    // Throws on a second unbind(), because the last line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.detailedList = null;

    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    this.target = null;
  }
}
