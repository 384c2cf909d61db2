/*
 * Assigns the activity's four view fields by id and routes clicks on ll_back to onViewClicked. It
 * keeps that view so unbind can detach its listener. unbind clears every field and may succeed
 * only once per binding.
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

public class AboutUs2Activity_ViewBinding<T extends AboutUs2Activity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public AboutUs2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is absent from the inflated layout or the view is
        // not of the stated type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops clicks that follow too quickly, so a fast double tap calls
        // onViewClicked once.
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
        // target is nulled at the end of the first unbind, so a second call throws here.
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
