/*
 * Connects a GoodInfoActivity to the views of its layout. The constructor first looks up the
 * required views. Nine of them get a debouncing click listener that forwards the clicked view to
 * the activity's onViewClicked(View), so the activity must branch on that view's id. Three of
 * those nine are also stored as activity fields. Six are held only by this binding. Besides them,
 * the activity receives six fields with no listener. unbind() reverses both steps once: it nulls
 * the nine activity fields, clears the nine listeners and drops target. A second call throws.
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
import com.dallafen.shopping.widget.Mcoy.McoySnapPageLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets a subclass of GoodInfoActivity reuse this binding with its own fields
 * still typed.
 */
public class GoodInfoActivity_ViewBinding<T extends GoodInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the nine private View fields keeps a listener-bearing view, so unbind() can detach it.
   * The activity itself may not hold a field for it.
   */
  private View viewTvAddShopcart;

  private View viewTvBuy;

  private View viewIvToTop;

  private View viewLlBack;

  private View viewRlMsg;

  private View viewLlCollect;

  private View viewLlShopcart;

  private View viewLlChat;

  private View viewRlShare;

  @UiThread
  public GoodInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if rooter is missing from source or is not an
    // AutoRelativeLayout, so a wrong layout fails at bind time.
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    // tvAddShopcart, tvBuy and ivToTop are found once, cast into activity fields, saved here, and
    // given the shared click forwarding.
    view = Utils.findRequiredView(source, R.id.tv_add_shopcart, "field 'tvAddShopcart' and method 'onViewClicked'");
    target.tvAddShopcart = Utils.castView(view, R.id.tv_add_shopcart, "field 'tvAddShopcart'", TextView.class);
    viewTvAddShopcart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivNewMsg and ivCollect are fields with no listener. Taps on the collect area are handled
    // through the ll_collect container bound below, not through this image.
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    viewIvToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // The class check here is against the project's McoySnapPageLayout, so the layout must declare
    // that exact widget or a subclass of it.
    target.fliplayout = Utils.findRequiredViewAsType(source, R.id.fliplayout, "field 'fliplayout'", McoySnapPageLayout.class);
    // viewBg is looked up as a plain View with no cast, so any view type at view_bg satisfies it.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", AutoLinearLayout.class);
    // From here on, six container views only carry listeners. The description names just the
    // method, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    viewRlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopcart, "method 'onViewClicked'");
    viewLlShopcart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    viewRlShare = view;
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
    // Because target is set to null at the end, this check turns a repeat unbind() into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be collected even while the activity object is
    // still referenced.
    target.rooter = null;
    target.tvAddShopcart = null;
    target.tvBuy = null;
    target.ivNewMsg = null;
    target.ivToTop = null;
    target.ivCollect = null;
    target.fliplayout = null;
    target.viewBg = null;
    target.llSuccess = null;

    // The listeners are removed in constructor order. Each anonymous listener captures target, so
    // leaving one attached would keep the activity reachable from the view.
    viewTvAddShopcart.setOnClickListener(null);
    viewTvAddShopcart = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewIvToTop.setOnClickListener(null);
    viewIvToTop = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewRlMsg.setOnClickListener(null);
    viewRlMsg = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlShopcart.setOnClickListener(null);
    viewLlShopcart = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;

    // Cleared last, so the guard above only trips once all the clearing steps have run.
    this.target = null;
  }
}
