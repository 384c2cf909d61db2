/*
 * Links a SubShopCartHolder's view fields to views found by id in its row, and clears them again
 * on unbind. The constructor looks up each required view and casts it to its field's type. unbind
 * nulls the same fields and then drops the holder reference, so a second call throws. Both lists
 * must stay in step with the holder's annotated fields.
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
import com.dallafen.shopping.widget.CartOperateView;
import com.zhy.autolayout.AutoLinearLayout;

public class SubShopCartAdapter$SubShopCartHolder_ViewBinding<T extends SubShopCartAdapter.SubShopCartHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws at construction, naming the field, if the id is missing from source or
     * the view has another type.
     */
    @UiThread
    public SubShopCartAdapter$SubShopCartHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", AutoLinearLayout.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
        target.llGuige = Utils.findRequiredViewAsType(source, R.id.ll_guige, "field 'llGuige'", AutoLinearLayout.class);
        target.arrowGuige = Utils.findRequiredViewAsType(source, R.id.arrow_guige, "field 'arrowGuige'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.operaterview = Utils.findRequiredViewAsType(source, R.id.operaterview, "field 'operaterview'", CartOperateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeat call becomes an error instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSelect = null;
        target.llSelect = null;
        target.ivGood = null;
        target.tvGoodName = null;
        target.tvGuige = null;
        target.llGuige = null;
        target.arrowGuige = null;
        target.tvPrice = null;
        target.operaterview = null;

        // Releases the holder and marks this binding as spent.
        this.target = null;
    }
}
