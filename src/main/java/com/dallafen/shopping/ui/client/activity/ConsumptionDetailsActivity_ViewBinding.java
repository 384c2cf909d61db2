/*
 * Connects ConsumptionDetailsActivity's annotated fields to the views inside a source view and
 * sends clicks on the back button to onViewClicked. The constructor looks up each id and fails if
 * a view is missing or has the wrong type. unbind nulls every field and removes the click listener
 * so the activity and its views can be released, and it may run only once.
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

public class ConsumptionDetailsActivity_ViewBinding<T extends ConsumptionDetailsActivity> implements Unbinder {
  protected T target;

  private View barReturnView;

  @UiThread
  public ConsumptionDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found. The description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    // The view is kept here so unbind can later remove its listener.
    barReturnView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // dispatched, which stops a double tap from calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    target.consumptionRecycler = Utils.findRequiredViewAsType(source, R.id.consumption_recycler, "field 'consumptionRecycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.barRightBut = null;
    target.consumptionRecycler = null;
    target.llEmpty = null;
    target.rooter = null;

    barReturnView.setOnClickListener(null);
    barReturnView = null;

    // Clearing target marks the binding as used up, which the check above relies on.
    this.target = null;
  }
}
