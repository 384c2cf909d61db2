/*
 * Wires MyRedEnvolopesActivity to its layout. The constructor finds six required views by id,
 * stores them in the activity's fields, and hooks three clickable views to onViewClicked through
 * debouncing listeners. unbind clears all of it, and a second call throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyRedEnvolopesActivity_ViewBinding<T extends MyRedEnvolopesActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks bindings that are already
     * cleared.
     */
    protected T target;

    private View viewGetPopularEnvolopes;
    private View viewUse;
    private View viewBack;

    @UiThread
    public MyRedEnvolopesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so a layout lacking any
        // of these views fails at bind time.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvLimitTimeHb = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_hb, "field 'tvLimitTimeHb'", TextView.class);
        target.tvPopularityHb = Utils.findRequiredViewAsType(source, R.id.tv_popularity_hb, "field 'tvPopularityHb'", TextView.class);
        target.tvTotalDeductible = Utils.findRequiredViewAsType(source, R.id.tv_total_deductible, "field 'tvTotalDeductible'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", AutoRelativeLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        viewGetPopularEnvolopes = Utils.findRequiredView(source, R.id.btn_get_popular_envolopes, "method 'onViewClicked'");
        // The debouncing base class filters rapid repeat taps. The shared handler tells the
        // buttons apart by view id.
        viewGetPopularEnvolopes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewUse = Utils.findRequiredView(source, R.id.btn_use, "method 'onViewClicked'");
        viewUse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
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
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its view references after unbind.
        target.ivHead = null;
        target.tvLimitTimeHb = null;
        target.tvPopularityHb = null;
        target.tvTotalDeductible = null;
        target.rlTop = null;
        target.webview = null;

        // Listeners are removed before the view fields are nulled, because those fields are the
        // only way to reach the views. Removing them also stops the views from referencing target.
        viewGetPopularEnvolopes.setOnClickListener(null);
        viewGetPopularEnvolopes = null;
        viewUse.setOnClickListener(null);
        viewUse = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
