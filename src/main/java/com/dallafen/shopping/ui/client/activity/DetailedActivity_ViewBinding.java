/*
 * Wires a DetailedActivity to its inflated layout. The constructor looks up the title text and
 * list views by id and stores them in the activity's fields. It also attaches a debounced click
 * handler to the return button, which calls the activity's no-argument onViewClicked. unbind
 * undoes all of this and can succeed only once, because it nulls target at the end.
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

public class DetailedActivity_ViewBinding<T extends DetailedActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can later detach the click listener from the return button.
     */
    private View barReturnButView;

    @UiThread
    public DetailedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.detailedList = Utils.findRequiredViewAsType(source, R.id.detailed_list, "field 'detailedList'", RecyclerView.class);
        View view;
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
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barTitleTxt = null;
        target.detailedList = null;

        // Removing the listener drops the anonymous handler's reference to target before the other
        // references are cleared.
        barReturnButView.setOnClickListener(null);
        barReturnButView = null;

        this.target = null;
    }
}
