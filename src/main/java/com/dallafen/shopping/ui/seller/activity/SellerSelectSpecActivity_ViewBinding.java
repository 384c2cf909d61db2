/*
 * Connects SellerSelectSpecActivity's bound fields and its click handler to views in the inflated
 * layout. The constructor finds each required view by id, casts it, assigns it to the activity's
 * field, and sends taps on tv_edit, btn_add and ll_back to onViewClicked through debouncing
 * listeners. The clickable views are also stored here so that unbind can detach their listeners,
 * and unbind may run only once.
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

public class SellerSelectSpecActivity_ViewBinding<T extends SellerSelectSpecActivity> implements Unbinder {
  protected T target;

  private View viewTvEdit;

  private View viewBtnAdd;

  /**
   * ll_back has no field in the activity, so this is the only reference kept to it, for unbind.
   */
  private View viewLlBack;

  @UiThread
  public SellerSelectSpecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    // The last step nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEdit = null;
    target.recycler = null;
    target.btnAdd = null;
    target.llEmpty = null;

    // Removing the listeners stops the views from reaching the activity through the listeners'
    // captured target after unbinding.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
