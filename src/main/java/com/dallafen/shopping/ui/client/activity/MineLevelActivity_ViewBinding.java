/*
 * Assigns the panel, level text and WebView fields of MineLevelActivity from the source view and
 * sends debounced clicks on ll_back to its no-argument onViewClicked. unbind clears the fields and
 * the listener, and throws if it is called again.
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
import com.dallafen.shopping.widget.PanelView;

public class MineLevelActivity_ViewBinding<T extends MineLevelActivity> implements Unbinder {
    protected T target;

    /**
     * ll_back has no field in the activity, so this is the only reference unbind can use to detach
     * the click listener.
     */
    private View viewBack;

    @UiThread
    public MineLevelActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", PanelView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target method takes no view, so the clicked view is dropped.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once this.target is cleared, any further unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.panelView = null;
        target.tvLevel = null;
        target.mWebview = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
