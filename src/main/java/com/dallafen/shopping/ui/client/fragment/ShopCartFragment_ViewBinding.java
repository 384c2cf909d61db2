/*
 * Binds the shopping-cart layout's views to a ShopCartFragment's fields and sends five views'
 * clicks to the fragment's onViewClicked. The constructor finds each view by id under the given
 * root view, checks its type and stores it in the fragment. Clickable views get debouncing
 * listeners and are also kept here so unbind can remove those listeners. unbind may run only once:
 * it nulls the fragment fields, then the listeners, then the target.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShopCartFragment_ViewBinding<T extends ShopCartFragment> implements Unbinder {
  /**
   * The fragment being bound. It stays non-null until unbind, which checks for null to reject a
   * second call.
   */
  protected T target;

  /**
   * This field and the four below keep each view that has a click listener, so unbind can detach
   * it.
   */
  private View tvEditView;

  private View tvDeleteView;

  private View ivAllShopSelectView;

  private View tvJiesuanView;

  private View msgLayoutView;

  @UiThread
  public ShopCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is cast to ImageView, so the layout may use that class or any subclass of it.
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The listener lets only one click through until its posted reset runs, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call this one method, so the fragment must branch on the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'llSearchBg'", AutoRelativeLayout.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.llJifei = Utils.findRequiredViewAsType(source, R.id.ll_jifei, "field 'llJifei'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the id differ here. Only the id iv_select is used for lookup; the quoted
    // names only appear in error messages.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivAllShopSelect' and method 'onViewClicked'");
    target.ivAllShopSelect = Utils.castView(view, R.id.iv_select, "field 'ivAllShopSelect'", ImageView.class);
    ivAllShopSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", AutoLinearLayout.class);
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_jiesuan, "field 'tvJiesuan' and method 'onViewClicked'");
    target.tvJiesuan = Utils.castView(view, R.id.tv_jiesuan, "field 'tvJiesuan'", TextView.class);
    tvJiesuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    // Bound for clicks only, with no target field. Only msgLayoutView keeps the reference that
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    msgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all fourteen target fields releases the fragment's hold on the views.
    target.ivNewMsg = null;
    target.tvEdit = null;
    target.recycler = null;
    target.refreshlayout = null;
    target.llSearchBg = null;
    target.tvPriceAll = null;
    target.tvYunfei = null;
    target.llJifei = null;
    target.tvDelete = null;
    target.ivAllShopSelect = null;
    target.llOperate = null;
    target.fakeStatusBar = null;
    target.tvJiesuan = null;
    target.llEmpty = null;

    // All five stored views were set in the constructor, so they are non-null on the first unbind.
    // Clearing each listener drops the view's link to the target.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivAllShopSelectView.setOnClickListener(null);
    ivAllShopSelectView = null;
    tvJiesuanView.setOnClickListener(null);
    tvJiesuanView = null;
    msgLayoutView.setOnClickListener(null);
    msgLayoutView = null;

    // Clearing the target last lets the guard at the top catch a repeated unbind before it touches
    // the nulled view fields.
    this.target = null;
  }
}
