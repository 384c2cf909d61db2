/*
 * Wires the activity's views and clicks. The constructor looks up recycler and llEmpty by id and
 * assigns them to the target's fields. It also attaches a listener to each of back, save and add,
 * and all three forward to onViewClicked, which tells them apart by view id. The clicked views are
 * kept in fields so unbind can detach their listeners and drop every reference.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerAddGoodDetailImgActivity_ViewBinding<T extends SellerAddGoodDetailImgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener again.
   */
  private View view2131689655;

  private View view2131690297;

  private View view2131690815;

  @UiThread
  public SellerAddGoodDetailImgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    // ButterKnife's debouncing listener swallows repeat clicks that arrive in the same frame, so a
    // fast double tap on save or add reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131690297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view2131690815 = view;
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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.llEmpty = null;

    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;
    view2131690815.setOnClickListener(null);
    view2131690815 = null;

    // Clearing target last is what makes a later unbind fail fast.
    this.target = null;
  }
}
