/*
 * Finds the search holder's single name view by id when the holder is built, and clears it on
 * unbind; unbind also drops the holder reference, so a second call throws.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class TestListAdapter$SearchHolder_ViewBinding<T extends TestListAdapter.SearchHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TestListAdapter$SearchHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at construction if tv_name is missing or is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;

        this.target = null;
    }
}
