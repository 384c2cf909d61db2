/*
 * Fills the order-message holder's six view fields from its row by id, and clears them on unbind.
 * Lookups happen once, at construction, and throw if a view is absent or of another type. unbind
 * nulls the same fields and then forgets the holder, so calling it twice throws.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

public class SystemMsgAdapter$SystemMsgOrderHolder_ViewBinding<T extends SystemMsgAdapter.SystemMsgOrderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SystemMsgAdapter$SystemMsgOrderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // tv_time, iv_good, tv_title and iv_new_msg are ids shared with other row layouts; the
        // lookups search only inside source, so each holder finds its own row's views.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.tvOrderState = null;
        target.ivGood = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.ivNewMsg = null;

        this.target = null;
    }
}
