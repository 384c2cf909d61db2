/*
 * Binds the balance-detail screen's views to a DailiBalanceDetailActivity and sends taps on three
 * detail labels and the back control to the activity's onViewClicked. The constructor finds each
 * view by id under source, casts it and writes it into the activity's fields, keeping its own
 * reference to every clickable view. unbind reverses this: it clears the activity's fields,
 * removes the listeners through those kept references and drops the target, so it can run only
 * once per binding.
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

public class DailiBalanceDetailActivity_ViewBinding<T extends DailiBalanceDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null means the binding has already been
   * released.
   */
  protected T target;

  /**
   * Kept so unbind can still remove the listener after the activity's tvOutputDetail field has
   * been nulled.
   */
  private View outputDetailView;

  private View inputDetailView;

  private View withdrawDetailView;

  private View backView;

  @UiThread
  public DailiBalanceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup fails at once, naming the quoted field and method, if the layout lacks
    // this id; the same view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_output_detail, "field 'tvOutputDetail' and method 'onViewClicked'");
    target.tvOutputDetail = Utils.castView(view, R.id.tv_output_detail, "field 'tvOutputDetail'", TextView.class);
    outputDetailView = view;
    // All four listeners pass the tapped view itself, so onViewClicked must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_detail, "field 'tvInputDetail' and method 'onViewClicked'");
    target.tvInputDetail = Utils.castView(view, R.id.tv_input_detail, "field 'tvInputDetail'", TextView.class);
    inputDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_detail, "field 'tvWithdrawDetail' and method 'onViewClicked'");
    target.tvWithdrawDetail = Utils.castView(view, R.id.tv_withdraw_detail, "field 'tvWithdrawDetail'", TextView.class);
    withdrawDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // ll_back is bound for its click only, so backView holds its only reference here.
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
    // A second unbind call ends here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvOutputDetail = null;
    target.tvInputDetail = null;
    target.tvWithdrawDetail = null;
    target.recyclerSysMsg = null;
    target.llEmpty = null;
    target.rooter = null;

    // The kept references still point to the views after the activity fields are cleared, so the
    // listeners can be removed here.
    outputDetailView.setOnClickListener(null);
    outputDetailView = null;
    inputDetailView.setOnClickListener(null);
    inputDetailView = null;
    withdrawDetailView.setOnClickListener(null);
    withdrawDetailView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
