/*
 * Binds MainActivity's five icon and label pairs, a background view and a root layout from a
 * source tree. Taps on five container views go to the activity's onViewClicked along with the
 * tapped view. unbind clears every field and detaches each listener, and it may be called only
 * once.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null at the end of unbind; a null value means the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * The container views are held only for unbind; the activity gets no field for them.
   */
  private View viewHome;

  private View viewClassify;

  private View viewShopCart;

  private View viewOrder;

  private View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Icons and labels come in pairs, one pair per section; each lookup fails if the id is missing
    // or the view's type differs from the one given.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.ivShopCart = Utils.findRequiredViewAsType(source, R.id.iv_shop_cart, "field 'ivShopCart'", ImageView.class);
    target.tvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'tvShopCart'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // viewBg is bound as a plain View with no type cast, so any view class is accepted for that
    // id.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    // All five containers share one handler, so onViewClicked must tell them apart by the id of
    // the view it is passed.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewHome = view;
    // The debouncing listener collapses rapid repeated taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classify, "method 'onViewClicked'");
    viewClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_cart, "method 'onViewClicked'");
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    viewMine = view;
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
    // Fails fast on a second call instead of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views so they are not held after unbinding.
    target.ivHome = null;
    target.tvHome = null;
    target.ivClassify = null;
    target.tvClassify = null;
    target.ivShopCart = null;
    target.tvShopCart = null;
    target.ivOrder = null;
    target.tvOrder = null;
    target.ivMine = null;
    target.tvMine = null;
    target.viewBg = null;
    target.rooter = null;

    // Each listener is removed before its view reference is dropped, since that field is the only
    // place this object still holds the view.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewMine.setOnClickListener(null);
    viewMine = null;

    // Cleared last; the null check at the top of unbind relies on it.
    this.target = null;
  }
}
