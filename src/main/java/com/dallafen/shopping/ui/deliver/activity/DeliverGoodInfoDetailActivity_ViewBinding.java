/*
 * Connects DeliverGoodInfoDetailActivity to its inflated layout. The constructor fills the title
 * and list fields and routes the return button's clicks to onViewClicked; unbind later clears
 * those references and the listener so the views stop pointing at the activity.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class DeliverGoodInfoDetailActivity_ViewBinding<T extends DeliverGoodInfoDetailActivity> implements Unbinder {
    protected T target;

    private View returnButView;

    @UiThread
    public DeliverGoodInfoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.detailedList = Utils.findRequiredViewAsType(source, R.id.detailed_list, "field 'detailedList'", RecyclerView.class);
        // The return button is kept in a field only so unbind can remove its click listener.
        returnButView = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
        returnButView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind call fails here, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barTitleTxt = null;
        target.detailedList = null;

        returnButView.setOnClickListener(null);
        returnButView = null;

        this.target = null;
    }
}
