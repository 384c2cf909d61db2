/*
 * Wires AboutUsActivity's six view fields to the inflated layout by id and sends clicks on the
 * return bar to onViewClicked. It keeps the clicked view so unbind can remove the listener. unbind
 * nulls every field and the stored view, and may succeed only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    private View barReturnButView;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // bar_return_but is both a bound field and the click target. One lookup serves both: it is
        // cast to AutoLinearLayout for the field and given the listener directly.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
        target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
        barReturnButView = view;
        // The debouncing listener ignores clicks arriving too soon after the previous one, so
        // rapid taps call finish through onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // mismatch surfaces during binding.
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.aboutAppEdition = Utils.findRequiredViewAsType(source, R.id.about_app_edition, "field 'aboutAppEdition'", TextView.class);
        target.aboutContentTxt = Utils.findRequiredViewAsType(source, R.id.about_content_txt, "field 'aboutContentTxt'", TextView.class);
        target.aboutAppName = Utils.findRequiredViewAsType(source, R.id.about_app_name, "field 'aboutAppName'", TextView.class);
        target.aboutLogoImg = Utils.findRequiredViewAsType(source, R.id.about_logo_img, "field 'aboutLogoImg'", AdjustableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barReturnBut = null;
        target.barTitleTxt = null;
        target.aboutAppEdition = null;
        target.aboutContentTxt = null;
        target.aboutAppName = null;
        target.aboutLogoImg = null;

        // The listener is detached before the reference is dropped, so the view no longer holds a
        // callback into the activity.
        barReturnButView.setOnClickListener(null);
        barReturnButView = null;

        this.target = null;
    }
}
