/*
 * Assigns MealTicketActivity's annotated view fields from the inflated source and sends clicks on
 * the back area and the invite button to onViewClicked through debouncing listeners. Build one
 * instance per layout. unbind reverses every field assignment and listener, and a second call
 * finds target null and throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MealTicketActivity_ViewBinding<T extends MealTicketActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View viewBack;
    private View viewInvite;

    @UiThread
    public MealTicketActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
        // ll_back is both a field and a click source, so it is looked up once, cast for the field
        // and then given the listener; the description string names both uses in the error raised
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // rl_btn_invite has no field in the activity, so viewInvite is the only reference to it.
        view = Utils.findRequiredView(source, R.id.rl_btn_invite, "method 'onViewClicked'");
        viewInvite = view;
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
        // This guard makes a repeated unbind fail with a clear message instead of a null
        // dereference on viewBack.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCode = null;
        target.ivCode = null;
        target.tvInviteNum = null;
        target.llBack = null;
        target.viewBg = null;
        target.webview = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;

        this.target = null;
    }
}
