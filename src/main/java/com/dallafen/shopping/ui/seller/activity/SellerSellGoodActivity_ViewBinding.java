/*
 * Connects SellerSellGoodActivity to its layout. The constructor looks up each view by id in the
 * given source view and stores a typed reference in the activity's fields. It also attaches click
 * listeners that all forward to the single onViewClicked method, which tells the clicks apart by
 * view id. The View fields keep each clickable view so that unbind can detach its listener later.
 * unbind should follow the constructor once: it clears the activity's fields and listeners and
 * drops the target, and a second call throws.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets a subclass of SellerSellGoodActivity reuse these bindings. The
 * activity's bound fields are assigned directly, so they must be visible from this package rather
 * than private.
 */
public class SellerSellGoodActivity_ViewBinding<T extends SellerSellGoodActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which uses that to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the other View fields below serve the same
   * purpose for their ids.
   */
  private View sellingView;

  private View undercarriageView;

  private View backView;

  private View timeView;

  private View saleView;

  private View priceView;

  private View multiManageView;

  private View selectAllView;

  private View updownView;

  private View deleteView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source,
   * ButterKnife throws, and the quoted description names the field or method in that error.
   */
  @UiThread
  public SellerSellGoodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_selling is both a field and a click target, so it is found once with findRequiredView and
    // then cast to TextView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_selling, "field 'tvSelling' and method 'onViewClicked'");
    target.tvSelling = Utils.castView(view, R.id.tv_selling, "field 'tvSelling'", TextView.class);
    sellingView = view;
    // The debouncing listener filters out a burst of repeated taps, so onViewClicked runs once per
    // tap. It passes the tapped view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_undercarriage, "field 'tvUndercarriage' and method 'onViewClicked'");
    target.tvUndercarriage = Utils.castView(view, R.id.tv_undercarriage, "field 'tvUndercarriage'", TextView.class);
    undercarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only read or updated by the activity and take no clicks here, so a single
    // typed lookup is enough and no View is kept for unbind.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.arrowTime = Utils.findRequiredViewAsType(source, R.id.arrow_time, "field 'arrowTime'", AdjustableImageView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.arrowSale = Utils.findRequiredViewAsType(source, R.id.arrow_sale, "field 'arrowSale'", AdjustableImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.arrowPrice = Utils.findRequiredViewAsType(source, R.id.arrow_price, "field 'arrowPrice'", AdjustableImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", AdjustableImageView.class);
    target.ivUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'ivUpdown'", AdjustableImageView.class);
    target.tvUpdown = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'tvUpdown'", TextView.class);
    target.llManage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'llManage'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    // ll_back and the ll_ containers after it have click handlers but no activity field, which is
    // why each description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multi_manage, "method 'onViewClicked'");
    multiManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClicked'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updown, "method 'onViewClicked'");
    updownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper makes a subclass binding that overrides unbind call through to it; otherwise these
   * listeners would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of this method, so a second unbind fails here instead of
    // dereferencing the cleared View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references once it is unbound.
    target.tvSelling = null;
    target.tvUndercarriage = null;
    target.tvTime = null;
    target.arrowTime = null;
    target.tvSale = null;
    target.arrowSale = null;
    target.tvPrice = null;
    target.arrowPrice = null;
    target.recycler = null;
    target.llEmpty = null;
    target.ivSelect = null;
    target.ivUpdown = null;
    target.tvUpdown = null;
    target.llManage = null;
    target.refreshlayout = null;

    // Each anonymous listener captures target, so removing it stops a view that outlives the
    // binding from holding the activity or calling onViewClicked after unbind.
    sellingView.setOnClickListener(null);
    sellingView = null;
    undercarriageView.setOnClickListener(null);
    undercarriageView = null;
    backView.setOnClickListener(null);
    backView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    multiManageView.setOnClickListener(null);
    multiManageView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    updownView.setOnClickListener(null);
    updownView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
