/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and gives nine views a click listener that forwards to the
 * fragment's onViewClicked. unbind reverses this: it nulls the fragment's fields, removes the
 * listeners and drops the target. The constructor must run once per view and unbind at most once
 * afterwards; a second unbind throws. Six of the clickable views are also bound to fields, so each
 * of those is looked up twice.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here so unbind can remove their listeners. Three of them
     * (ll_more_hot, rl_msg, ll_more_good) have no field on the fragment at all.
     */
    private View ivXianshiView;
    private View ivRecommend1View;
    private View ivRecommend2View;
    private View ivRecommend3View;
    private View ivRecommend4View;
    private View llSearchView;
    private View llMoreHotView;
    private View rlMsgView;
    private View llMoreGoodView;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id. The text names what needed that
        // view, for the error message.
        view = Utils.findRequiredView(source, R.id.iv_xianshi, "method 'onViewClicked'");
        ivXianshiView = view;
        // A debouncing listener filters rapid repeat clicks before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine views share one handler, which tells them apart by the id of the
                // clicked view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recommend1, "method 'onViewClicked'");
        ivRecommend1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recommend2, "method 'onViewClicked'");
        ivRecommend2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recommend3, "method 'onViewClicked'");
        ivRecommend3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recommend4, "method 'onViewClicked'");
        ivRecommend4View = view;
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
        // ll_more_hot, rl_msg and ll_more_good are bound for clicks only.
        view = Utils.findRequiredView(source, R.id.ll_more_hot, "method 'onViewClicked'");
        llMoreHotView = view;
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
        view = Utils.findRequiredView(source, R.id.ll_more_good, "method 'onViewClicked'");
        llMoreGoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These assignments reach the fragment's fields directly, so those fields cannot be
        // private. findRequiredViewAsType also checks the view's class, so a layout change of type
        // fails at bind time rather than later.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.fakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fakeStatusBar'", ImageView.class);
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        // The four recommend images, ll_search and iv_xianshi were already found above for clicks;
        // here the same views are looked up again, this time for the fields.
        target.ivRecommend1 = Utils.findRequiredViewAsType(source, R.id.iv_recommend1, "field 'ivRecommend1'", ImageView.class);
        target.ivRecommend2 = Utils.findRequiredViewAsType(source, R.id.iv_recommend2, "field 'ivRecommend2'", ImageView.class);
        target.ivRecommend3 = Utils.findRequiredViewAsType(source, R.id.iv_recommend3, "field 'ivRecommend3'", ImageView.class);
        target.ivRecommend4 = Utils.findRequiredViewAsType(source, R.id.iv_recommend4, "field 'ivRecommend4'", ImageView.class);
        target.recyclerHotShop = Utils.findRequiredViewAsType(source, R.id.recycler_hot_shop, "field 'recyclerHotShop'", RecyclerView.class);
        target.tvTjsp = Utils.findRequiredViewAsType(source, R.id.tv_tjsp, "field 'tvTjsp'", TextView.class);
        target.recyclerNearby = Utils.findRequiredViewAsType(source, R.id.recycler_nearby, "field 'recyclerNearby'", RecyclerView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.recyclerClassify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recyclerClassify'", RecyclerView.class);
        target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
        target.llSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'llSearchBg'", AutoLinearLayout.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", AutoLinearLayout.class);
        target.ivXianshi = Utils.findRequiredViewAsType(source, R.id.iv_xianshi, "field 'ivXianshi'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields leaves the fragment holding no views once its view hierarchy is
        // gone.
        target.banner = null;
        target.fakeStatusBar = null;
        target.tvLoc = null;
        target.ivMsg = null;
        target.ivNewMsg = null;
        target.ivRecommend1 = null;
        target.ivRecommend2 = null;
        target.ivRecommend3 = null;
        target.ivRecommend4 = null;
        target.recyclerHotShop = null;
        target.tvTjsp = null;
        target.recyclerNearby = null;
        target.refreshlayout = null;
        target.tvSearch = null;
        target.ivSearch = null;
        target.recyclerClassify = null;
        target.scroller = null;
        target.llSearchBg = null;
        target.line = null;
        target.llSearch = null;
        target.ivXianshi = null;

        // Removing each listener also drops the listener's reference back to the fragment.
        ivXianshiView.setOnClickListener(null);
        ivXianshiView = null;
        ivRecommend1View.setOnClickListener(null);
        ivRecommend1View = null;
        ivRecommend2View.setOnClickListener(null);
        ivRecommend2View = null;
        ivRecommend3View.setOnClickListener(null);
        ivRecommend3View = null;
        ivRecommend4View.setOnClickListener(null);
        ivRecommend4View = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        llMoreHotView.setOnClickListener(null);
        llMoreHotView = null;
        rlMsgView.setOnClickListener(null);
        rlMsgView = null;
        llMoreGoodView.setOnClickListener(null);
        llMoreGoodView = null;

        this.target = null;
    }
}
