/*
 * Binds the name and address text views of a location search item to a PoiInfoSearchHolder and
 * nulls them on unbind. Each lookup throws an IllegalStateException naming the field when the id
 * is missing or its view is not a TextView.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class PoiInfoSearchAdapter$PoiInfoSearchHolder_ViewBinding<T extends PoiInfoSearchAdapter.PoiInfoSearchHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PoiInfoSearchAdapter$PoiInfoSearchHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tv_loc_name, "field 'tvLocName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLocName = null;
        target.tvAddress = null;

        this.target = null;
    }
}
