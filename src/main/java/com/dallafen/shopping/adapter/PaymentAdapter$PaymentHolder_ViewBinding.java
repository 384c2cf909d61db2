/*
 * Attaches the four views of a payment-method item to a PaymentHolder's fields and clears them
 * again. The constructor looks up each id under source and casts the view to its declared class.
 * unbind nulls the same four fields and then drops the holder.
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

public class PaymentAdapter$PaymentHolder_ViewBinding<T extends PaymentAdapter.PaymentHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PaymentAdapter$PaymentHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the id is missing under source
        // or its view has a different class.
        target.ivPayway = Utils.findRequiredViewAsType(source, R.id.iv_payway, "field 'ivPayway'", AdjustableImageView.class);
        target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPayway = null;
        target.tvPayway = null;
        target.tvDesc = null;
        target.ivSelect = null;

        this.target = null;
    }
}
