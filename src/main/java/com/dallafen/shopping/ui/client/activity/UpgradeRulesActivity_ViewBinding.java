/*
 * Links UpgradeRulesActivity's four view fields and its back-button handler to the views under a
 * source view, and releases them in unbind. Each lookup throws when a required id is absent or has
 * another type, naming the field in the error. The back click reaches onViewClicked through a
 * listener that drops rapid repeat clicks.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class UpgradeRulesActivity_ViewBinding<T extends UpgradeRulesActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public UpgradeRulesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // The target is final so this listener can call it. unbind removes the listener so the
        // back view stops referring to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After one unbind the target is null, so a repeat call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.webContent = null;
        target.rooter = null;
        target.pbProgress = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
