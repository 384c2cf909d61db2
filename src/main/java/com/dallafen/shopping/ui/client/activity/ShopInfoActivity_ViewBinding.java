/*
 * Wires a ShopInfoActivity instance to its inflated layout. The constructor looks up each required
 * view by id in the source view and stores it in the activity's field. For nine clickable views it
 * also installs a debounced listener that forwards the clicked view to the activity's single
 * onViewClicked(View) handler. Those nine views are kept in this object's own fields so that
 * unbind can later detach their listeners. unbind reverses the constructor and may run only once,
 * because it clears target at the end.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.MyNestedScrollParent;
import com.dallafen.shopping.widget.NestedRecyclerView;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShopInfoActivity_ViewBinding<T extends ShopInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind sets it to null, and
   * that null is what unbind checks to reject a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also assigned to
   * target.tvGuanzhu.
   */
  private View tvGuanzhuView;

  private View tvAllView;

  private View tvSaleView;

  private View tvNewView;

  private View btnInfoView;

  /**
   * Click-only views such as this one have no field on the activity, so this reference is the only
   * one the binding holds.
   */
  private View llBackView;

  private View llSearchView;

  private View rlMsgView;

  private View btnClassifyView;

  /**
   * Runs on the main thread because it reads views and attaches listeners. A missing id or a view
   * of the wrong class fails here rather than later, and the quoted description names the affected
   * field or method in the error.
   */
  @UiThread
  public ShopInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view: each is looked up once, cast into the activity field,
    // remembered in a private field and given its listener before the next lookup overwrites this
    // variable.
    View view;
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_shop_guanzhu, "field 'tvShopGuanzhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onViewClicked'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    tvGuanzhuView = view;
    // All listeners call the same handler and pass the clicked view, so the activity tells the
    // buttons apart by the view it receives. The debouncing base class drops further clicks until
    // a reset posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onViewClicked'");
    target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
    tvSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NestedRecyclerView.class);
    target.llGoodType = Utils.findRequiredViewAsType(source, R.id.ll_good_type, "field 'llGoodType'", AutoLinearLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.llShopInfo = Utils.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'llShopInfo'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", TextView.class);
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnFenlei = Utils.findRequiredViewAsType(source, R.id.btn_fenlei, "field 'btnFenlei'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // viewBg is a plain View field, so no type cast is requested.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.rlBackBanner = Utils.findRequiredViewAsType(source, R.id.rl_back_banner, "field 'rlBackBanner'", AutoRelativeLayout.class);
    target.nestedParent = Utils.findRequiredViewAsType(source, R.id.nested_parent, "field 'nestedParent'", MyNestedScrollParent.class);
    // Bound only for the click; the description mentions just the method because there is no field
    // to fill.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classify, "method 'onViewClicked'");
    btnClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper makes a subclass that overrides this still call it, so the bindings are always
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field stops the activity from holding the view hierarchy after unbinding;
    // activity code that touches these fields afterwards sees null.
    target.ivNewMsg = null;
    target.ivShopHead = null;
    target.tvShopName = null;
    target.tvShopGuanzhu = null;
    target.tvGuanzhu = null;
    target.tvAll = null;
    target.tvSale = null;
    target.tvNew = null;
    target.recycler = null;
    target.llGoodType = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvOpenTime = null;
    target.tvEvaluate = null;
    target.ratingbar = null;
    target.tvJianjie = null;
    target.llShopInfo = null;
    target.btnInfo = null;
    target.btnFenlei = null;
    target.ivArrow = null;
    target.viewBg = null;
    target.rooter = null;
    target.refreshlayout = null;
    target.llEmpty = null;
    target.rlBackBanner = null;
    target.nestedParent = null;

    // Listeners are removed before the references are dropped because each listener holds the
    // activity, so a view that outlives this binding would otherwise keep calling into it.
    tvGuanzhuView.setOnClickListener(null);
    tvGuanzhuView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSaleView.setOnClickListener(null);
    tvSaleView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    btnClassifyView.setOnClickListener(null);
    btnClassifyView = null;

    // Cleared last so the guard at the start of unbind rejects any later call.
    this.target = null;
  }
}
