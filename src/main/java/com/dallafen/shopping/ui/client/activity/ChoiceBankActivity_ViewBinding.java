/*
 * Binds ChoiceBankActivity's title text and bank list to their views and turns taps on
 * bar_return_but into calls to the activity's no-argument onViewClicked. unbind clears both
 * fields, detaches the click listener and throws if it is called a second time.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class ChoiceBankActivity_ViewBinding<T extends ChoiceBankActivity> implements Unbinder {
    protected T target;
    private View barReturnButView;

    @UiThread
    public ChoiceBankActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // bar_return_but is only a click target in the activity, with no field, so it is found as
        // a plain View.
        View view;
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.choiceBackList = Utils.findRequiredViewAsType(source, R.id.choice_back_list, "field 'choiceBackList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
        barReturnButView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barTitleTxt = null;
        target.choiceBackList = null;

        // Detaching the listener drops the anonymous listener's reference to target, so the view
        // no longer reaches the activity.
        barReturnButView.setOnClickListener(null);
        barReturnButView = null;

        this.target = null;
    }
}
