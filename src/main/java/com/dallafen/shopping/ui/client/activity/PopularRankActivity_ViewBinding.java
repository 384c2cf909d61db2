/*
 * Connects the activity's annotated fields and its click handler to the views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the matching field. For the four clickable ids it also keeps the view in a private field
 * and installs a debouncing listener that forwards to onViewClicked. unbind clears every field and
 * detaches those listeners, and it may be called only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PopularRankActivity_ViewBinding<T extends PopularRankActivity> implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These four fields hold the views that got click listeners, so unbind can remove them.
   * tv_time_left and tv_time_right fill two of them as well as their own fields.
   */
  private View view2131689944;

  private View view2131689938;

  private View view2131689655;

  private View view2131689935;

  @UiThread
  public PopularRankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup fails with the quoted description when the id is missing or has another type, so
    // layout changes surface here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft' and method 'onViewClicked'");
    target.tvTimeLeft = Utils.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    view2131689944 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to onViewClicked,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvTimeCenter = Utils.findRequiredViewAsType(source, R.id.tv_time_center, "field 'tvTimeCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_right, "field 'tvTimeRight' and method 'onViewClicked'");
    target.tvTimeRight = Utils.castView(view, R.id.tv_time_right, "field 'tvTimeRight'", TextView.class);
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    target.tvRankTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_time, "field 'tvRankTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPopular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tvPopular'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.recyclerRank = Utils.findRequiredViewAsType(source, R.id.recycler_rank, "field 'recyclerRank'", RecyclerView.class);
    target.recyclerMyGift = Utils.findRequiredViewAsType(source, R.id.recycler_my_gift, "field 'recyclerMyGift'", RecyclerView.class);
    // viewBg and viewLine need only View, so they use findRequiredView with no cast.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvMyGift = Utils.findRequiredViewAsType(source, R.id.tv_my_gift, "field 'tvMyGift'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    target.rlMineRank = Utils.findRequiredViewAsType(source, R.id.rl_mine_rank, "field 'rlMineRank'", AutoRelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // ll_back and btn_jurenqi have no field in the activity. Their views are kept only so unbind
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jurenqi, "method 'onViewClicked'");
    view2131689938 = view;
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
    // A second unbind throws, because target was already set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.tvTitle = null;
    target.tvTimeLeft = null;
    target.tvToday = null;
    target.tvTimeCenter = null;
    target.tvTimeRight = null;
    target.ivGifts = null;
    target.tvRankTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPopular = null;
    target.tvRank = null;
    target.recyclerRank = null;
    target.recyclerMyGift = null;
    target.viewBg = null;
    target.rooter = null;
    target.webview = null;
    target.tvMyGift = null;
    target.refreshlayout = null;
    target.rlMineRank = null;
    target.viewLine = null;

    // Removing the listeners also drops the anonymous classes that refer to target.
    view2131689944.setOnClickListener(null);
    view2131689944 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689938.setOnClickListener(null);
    view2131689938 = null;

    // Set to null last, so the guard above trips on any later call.
    this.target = null;
  }
}
