/*
 * Connects MsgActivity's annotated fields and click handler to the views under a given root. The
 * constructor looks up each view by id, stores it in the activity, and wires three clickable views
 * to onViewClicked. unbind reverses all of this and may run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses its null state to detect a second
     * call.
     */
    protected T target;

    private View viewBack;
    private View viewChatMsg;
    private View viewSystemMsg;

    @UiThread
    public MsgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout without one of these views fails here rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvChatMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg, "field 'tvChatMsg'", TextView.class);
        target.tvSystemMsg = Utils.findRequiredViewAsType(source, R.id.tv_system_msg, "field 'tvSystemMsg'", TextView.class);
        target.recyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'recyclerSysMsg'", EmptyRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        // The debouncing listener filters rapid repeat clicks. All three listeners route to the
        // same method, which tells the views apart by id.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewChatMsg = Utils.findRequiredView(source, R.id.ll_chat_msg, "method 'onViewClicked'");
        viewChatMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSystemMsg = Utils.findRequiredView(source, R.id.ll_system_msg, "method 'onViewClicked'");
        viewSystemMsg.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvChatMsg = null;
        target.tvSystemMsg = null;
        target.recyclerSysMsg = null;
        target.llEmpty = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewChatMsg.setOnClickListener(null);
        viewChatMsg = null;
        viewSystemMsg.setOnClickListener(null);
        viewSystemMsg = null;

        this.target = null;
    }
}
