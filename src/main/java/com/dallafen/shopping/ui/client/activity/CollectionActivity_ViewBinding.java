/*
 * Binds CollectionActivity's eight view fields to an inflated layout and routes taps on the return
 * button and the two tab labels to the activity's onViewClicked(View), which switches on the view
 * id. Each clickable view is looked up once, cast for its field and kept here so unbind can detach
 * its listener. unbind nulls every bound field, clears the three listeners and then target, so a
 * second call throws IllegalStateException. The Butter Knife lookups throw if a required id is
 * missing or has the wrong type.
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

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
    protected T target;
    private View barReturnButView;
    private View collectionCommodityView;
    private View collectionWholesalerView;

    @UiThread
    public CollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first because it serves both the barReturnBut field and the click
        // handler; castView then checks that it is an AutoLinearLayout.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
        target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
        barReturnButView = view;
        // The debouncing listener drops a click that follows right after another, so a quick
        // double tap on a tab cannot start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collection_commodity, "field 'collectionCommodity' and method 'onViewClicked'");
        target.collectionCommodity = Utils.castView(view, R.id.collection_commodity, "field 'collectionCommodity'", TextView.class);
        collectionCommodityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_wholesaler, "field 'collectionWholesaler' and method 'onViewClicked'");
        target.collectionWholesaler = Utils.castView(view, R.id.collection_wholesaler, "field 'collectionWholesaler'", TextView.class);
        collectionWholesalerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // collectionRecyler, rooter and llEmpty are fields only, with no click handler.
        target.collectionRecyler = Utils.findRequiredViewAsType(source, R.id.collection_recyler, "field 'collectionRecyler'", EmptyRecyclerView.class);
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are nulled so the activity no longer holds these views after unbind.
        target.barReturnBut = null;
        target.barTitleTxt = null;
        target.barRightBut = null;
        target.collectionCommodity = null;
        target.collectionWholesaler = null;
        target.collectionRecyler = null;
        target.rooter = null;
        target.llEmpty = null;

        barReturnButView.setOnClickListener(null);
        barReturnButView = null;
        collectionCommodityView.setOnClickListener(null);
        collectionCommodityView = null;
        collectionWholesalerView.setOnClickListener(null);
        collectionWholesalerView = null;

        this.target = null;
    }
}
