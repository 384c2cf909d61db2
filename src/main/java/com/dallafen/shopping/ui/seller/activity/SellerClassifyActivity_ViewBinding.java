/*
 * Connects a SellerClassifyActivity to its layout. The constructor looks up the edit and add
 * TextViews, the tip, the list and the empty-state layout by id and stores them in the target's
 * fields. The edit, add and back views get debounced listeners, and all three call
 * target.onViewClicked. Those three views are also kept here so unbind can detach their listeners
 * before it clears the fields and the target.
 */
package com.dallafen.shopping.ui.seller.activity;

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

public class SellerClassifyActivity_ViewBinding<T extends SellerClassifyActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View editView;

  private View addView;

  @UiThread
  public SellerClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast to TextView for the
    // field, and kept in editView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The list must be an EmptyRecyclerView in the layout, or the lookup fails with an error
    // naming 'recycler'.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    // The back view is only a click target, so it is stored in backView but not assigned to any
    // field of the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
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
    // A second unbind throws here, because the first call already nulled target and the stored
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEdit = null;
    target.tvTip = null;
    target.recycler = null;
    target.btnAdd = null;
    target.llEmpty = null;

    // Listeners are detached before the references are dropped, so a later tap cannot reach the
    // target after unbinding.
    editView.setOnClickListener(null);
    editView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
