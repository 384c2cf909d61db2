/*
 * Connects MyTeamActivity to its layout. The constructor finds six required views by id, assigns
 * them to the activity's fields, and routes clicks on the back view to onViewClicked. unbind
 * clears these and may run only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MyTeamActivity_ViewBinding<T extends MyTeamActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    @UiThread
    public MyTeamActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view type differs, so layout mismatches
        // show up when the activity binds.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        // Debounced so that rapid repeat taps on back are filtered.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.recyclerSysMsg = null;
        target.llEmpty = null;
        target.errorText = null;
        target.rooter = null;
        target.refreshlayout = null;

        // Removing the listener drops the anonymous class that holds target, so the view no longer
        // references the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
