/*
 * Connects DailiRuzhuActivity's fields and click handling to its inflated layout, and undoes that
 * later. The constructor finds each required view in source, casts it to the field's type and
 * assigns it to the activity. Eight of these views also get a debouncing click listener that
 * forwards to onViewClicked, and they are kept in fields here so unbind can detach the listeners.
 * unbind may be called only once; afterwards the activity's view fields and this object's
 * references are all null.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;

public class DailiRuzhuActivity_ViewBinding<T extends DailiRuzhuActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * Views with a click listener, held only so unbind can remove it. The two photo views and the
     * two delete icons are also stored in activity fields.
     */
    private View view2131689706;
    private View view2131689754;
    private View view2131689755;
    private View view2131689753;
    private View view2131689751;
    private View view2131689752;
    private View view2131689749;
    private View view2131689713;

    /**
     * Must run on the UI thread after the layout is set. A missing id or a view of the wrong type
     * makes the Utils lookups throw, and the field or method description string passed in names
     * what was being bound.
     */
    @UiThread
    public DailiRuzhuActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.tvBindState = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'tvBindState'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.positive_img, "field 'ivPositive' and method 'onViewClicked'");
        target.ivPositive = Utils.castView(view, R.id.positive_img, "field 'ivPositive'", RoundImageView.class);
        view2131689754 = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
        // rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_positive, "field 'ivDeletePositive' and method 'onViewClicked'");
        target.ivDeletePositive = Utils.castView(view, R.id.iv_delete_positive, "field 'ivDeletePositive'", ImageView.class);
        view2131689755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.back_img, "field 'ivBack'", RoundImageView.class);
        view2131689753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_back, "field 'ivDeleteBack' and method 'onViewClicked'");
        target.ivDeleteBack = Utils.castView(view, R.id.iv_delete_back, "field 'ivDeleteBack'", ImageView.class);
        view2131689751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'ivGou'", ImageView.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        // These four views are bound only for their clicks and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
        view2131689706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bind, "method 'onViewClicked'");
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
        view2131689749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view2131689713 = view;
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
        // A second call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any use of these activity fields finds null, so the activity must not touch
        // its views once unbound.
        target.barTitleTxt = null;
        target.tvBindState = null;
        target.etName = null;
        target.etPhone = null;
        target.ivPositive = null;
        target.ivDeletePositive = null;
        target.ivBack = null;
        target.ivDeleteBack = null;
        target.ivGou = null;
        target.tvXieyi = null;
        target.tvReason = null;

        // Removing each listener stops a click from reaching the activity after unbind. The views
        // themselves still exist.
        view2131689754.setOnClickListener(null);
        view2131689754 = null;
        view2131689755.setOnClickListener(null);
        view2131689755 = null;
        view2131689753.setOnClickListener(null);
        view2131689753 = null;
        view2131689751.setOnClickListener(null);
        view2131689751 = null;
        view2131689706.setOnClickListener(null);
        view2131689706 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;
        view2131689749.setOnClickListener(null);
        view2131689749 = null;
        view2131689713.setOnClickListener(null);
        view2131689713 = null;

        // Clearing target is what makes a later unbind call throw.
        this.target = null;
    }
}
