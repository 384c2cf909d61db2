/*
 * Binds the parameters screen's views to its activity through ButterKnife. The constructor finds
 * each required view in the source hierarchy, stores the typed ones in the activity's fields, and
 * sends clicks on the add text, the confirm button and the back row to the activity's single
 * onViewClicked handler. The view references kept here exist only so unbind can detach those
 * listeners. After unbind the binder holds nothing, and calling it a second time throws.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class SellerCommodityParametersActivity_ViewBinding<T extends SellerCommodityParametersActivity> implements Unbinder {
  protected T target;

  /**
   * The back row has no field in the activity, so this is the only reference unbind has for
   * clearing its listener.
   */
  private View viewLlBack;

  private View viewTvAdd;

  private View viewBtnConfirm;

  @UiThread
  public SellerCommodityParametersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of
    // dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAdd = null;
    target.recycler = null;
    target.btnConfirm = null;

    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
