/*
 * Assigns eight annotated fields of ModifyPasswordActivity from the source view and sends
 * debounced clicks on the return bar and the confirm button to onViewClicked, which switches on
 * the view id. Every lookup is required, so a layout missing any of these ids makes construction
 * throw. unbind nulls the fields, detaches both listeners and refuses a second call.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * The return view and the confirm view are kept only so unbind can remove their click
     * listeners.
     */
    private View viewReturn;

    private View viewConfirm;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The return bar serves as both a field and a click source, so it is found once and cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
        target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        // bar_right_but and toast are bound even though the activity only declares them; their ids
        // must still exist in the layout.
        target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
        target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
        target.modifyObsolete = Utils.findRequiredViewAsType(source, R.id.modify_obsolete, "field 'modifyObsolete'", EditText.class);
        target.modifyNew = Utils.findRequiredViewAsType(source, R.id.modify_new, "field 'modifyNew'", EditText.class);
        target.modifyNewTo = Utils.findRequiredViewAsType(source, R.id.modify_new_to, "field 'modifyNewTo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_confirm, "field 'modifyConfirm' and method 'onViewClicked'");
        target.modifyConfirm = Utils.castView(view, R.id.modify_confirm, "field 'modifyConfirm'", Button.class);
        viewConfirm = view;
        // The debouncing listener lets rapid repeated taps on confirm reach onViewClicked once, so
        // a double tap does not start two submissions.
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
        // After the first unbind, target is null, so a second call stops here before touching the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barReturnBut = null;
        target.barTitleTxt = null;
        target.barRightBut = null;
        target.toast = null;
        target.modifyObsolete = null;
        target.modifyNew = null;
        target.modifyNewTo = null;
        target.modifyConfirm = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold the activity through the anonymous listeners.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        this.target = null;
    }
}
