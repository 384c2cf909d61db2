/*
 * Binds the settings screen's views to the fields of a SetUpActivity and sends clicks on six views
 * to its one onViewClicked(View) handler. The constructor finds each view by id in the given
 * source tree and casts it to the field's type. It also keeps a private reference to every clicked
 * view so that unbind can detach its listener later. unbind must follow the constructor and may
 * run only once: it clears the activity's fields, removes the listeners and drops target, and a
 * second call throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SetUpActivity_ViewBinding<T extends SetUpActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Views that carry a click listener, kept only so unbind can remove it; setup_feedback has no
     * field on the activity, so viewSetupFeedback is its only reference here.
     */
    private View viewBarReturnBut;
    private View viewSetupFeedback;
    private View viewSetupSwitchLay;
    private View viewSetupInspectLay;
    private View viewSetupAboutLay;
    private View viewSetupCancellationBut;

    /**
     * Must run on the UI thread. Each lookup throws, with a message naming the field or method, if
     * its id is missing from source or the view has another type. The layout must therefore
     * contain all eleven field ids plus setup_feedback.
     */
    @UiThread
    public SetUpActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This view feeds both a field and a click handler, so it is found once and then cast,
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
        target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
        viewBarReturnBut = view;
        // Every listener calls the same onViewClicked, which has to tell the views apart from the
        // View it receives. DebouncingOnClickListener ignores a click that comes before the main
        // thread has run the re-enable posted after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.setupSwitchShut = Utils.findRequiredViewAsType(source, R.id.setup_switch_shut, "field 'setupSwitchShut'", ImageView.class);
        target.setupSwitchOpen = Utils.findRequiredViewAsType(source, R.id.setup_switch_open, "field 'setupSwitchOpen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.setup_switch_lay, "field 'setupSwitchLay' and method 'onViewClicked'");
        target.setupSwitchLay = Utils.castView(view, R.id.setup_switch_lay, "field 'setupSwitchLay'", AutoRelativeLayout.class);
        viewSetupSwitchLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setup_inspect_lay, "field 'setupInspectLay' and method 'onViewClicked'");
        target.setupInspectLay = Utils.castView(view, R.id.setup_inspect_lay, "field 'setupInspectLay'", AutoLinearLayout.class);
        viewSetupInspectLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setup_about_lay, "field 'setupAboutLay' and method 'onViewClicked'");
        target.setupAboutLay = Utils.castView(view, R.id.setup_about_lay, "field 'setupAboutLay'", AutoLinearLayout.class);
        viewSetupAboutLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setup_cancellation_but, "field 'setupCancellationBut' and method 'onViewClicked'");
        target.setupCancellationBut = Utils.castView(view, R.id.setup_cancellation_but, "field 'setupCancellationBut'", Button.class);
        viewSetupCancellationBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlToggle = Utils.findRequiredViewAsType(source, R.id.rl_toggle, "field 'rlToggle'", AutoRelativeLayout.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", AdjustableImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // setup_feedback is bound for its click only; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.setup_feedback, "method 'onViewClicked'");
        viewSetupFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barReturnBut = null;
        target.barTitleTxt = null;
        target.setupSwitchShut = null;
        target.setupSwitchOpen = null;
        target.setupSwitchLay = null;
        target.setupInspectLay = null;
        target.setupAboutLay = null;
        target.setupCancellationBut = null;
        target.rlToggle = null;
        target.ivNew = null;
        target.tvVersion = null;

        // The anonymous listener holds target, so removing it stops the view from keeping the
        // activity reachable after unbind.
        viewBarReturnBut.setOnClickListener(null);
        viewBarReturnBut = null;
        viewSetupSwitchLay.setOnClickListener(null);
        viewSetupSwitchLay = null;
        viewSetupInspectLay.setOnClickListener(null);
        viewSetupInspectLay = null;
        viewSetupAboutLay.setOnClickListener(null);
        viewSetupAboutLay = null;
        viewSetupCancellationBut.setOnClickListener(null);
        viewSetupCancellationBut = null;
        viewSetupFeedback.setOnClickListener(null);
        viewSetupFeedback = null;

        // Cleared last so the null check above catches a repeat call.
        this.target = null;
    }
}
