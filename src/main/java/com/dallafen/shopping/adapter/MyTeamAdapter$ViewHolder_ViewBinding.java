/*
 * Connects a MyTeamAdapter.ViewHolder to its row's views. The constructor finds each view under
 * source by id and stores it in the matching holder field. unbind clears those fields and the
 * stored holder.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyTeamAdapter$ViewHolder_ViewBinding<T extends MyTeamAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyTeamAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the row layout must contain all four ids.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemInTime = Utils.findRequiredViewAsType(source, R.id.item_in_time, "field 'itemInTime'", TextView.class);
        target.ivTeam = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'ivTeam'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHead = null;
        target.itemName = null;
        target.itemInTime = null;
        target.ivTeam = null;

        this.target = null;
    }
}
