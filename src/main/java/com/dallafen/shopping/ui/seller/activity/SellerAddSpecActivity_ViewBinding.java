/*
 * Binds the title, name field and list to the activity's fields and sends taps on back and save to
 * onViewClicked, which tells them apart by view id. The two clicked views are stored so unbind can
 * detach their listeners and clear every reference; a second unbind throws.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerAddSpecActivity_ViewBinding<T extends SellerAddSpecActivity> implements Unbinder {
  protected T target;

  private View view2131689655;

  private View view2131690297;

  @UiThread
  public SellerAddSpecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has another
    // type, so a layout mismatch shows up as soon as the screen opens.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSpec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'etSpec'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131690297 = view;
    // The debouncing listener collapses taps on save that arrive in the same frame into one call,
    // so a fast double tap does not send the request twice.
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
    target.etSpec = null;
    target.recycler = null;

    // Listeners are detached before the references are dropped, so these views no longer hold the
    // anonymous listeners that point at the activity.
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;

    this.target = null;
  }
}
