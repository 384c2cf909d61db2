/*
 * Connects SelectLocationOnMapActivity's view fields and click handler to the views under a given
 * root, and can later detach them. The constructor looks up each required view by id and wires
 * ll_back, ll_search and iv_loc to the activity's onViewClicked. unbind reverses all of this and
 * may run only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.ClearEditText;
import com.zhy.autolayout.AutoLinearLayout;

public class SelectLocationOnMapActivity_ViewBinding<T extends SelectLocationOnMapActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View searchView;
    private View locView;

    @UiThread
    public SelectLocationOnMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws instead of returning null when the id is missing or the
        // view has another type, so the activity's fields are non-null once binding succeeds.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", AutoLinearLayout.class);
        target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
        target.recyclerMap = Utils.findRequiredViewAsType(source, R.id.recycler_map, "field 'recyclerMap'", RecyclerView.class);
        target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recycler_search_result, "field 'recyclerSearchResult'", RecyclerView.class);
        // The three clickable views are kept in fields only so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the same
        // button does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_loc, "method 'onViewClicked'");
        locView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.llTop = null;
        target.mapview = null;
        target.recyclerMap = null;
        target.recyclerSearchResult = null;

        // Listeners are cleared before the references are dropped, so the views no longer reach
        // the activity through these anonymous listeners.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        locView.setOnClickListener(null);
        locView = null;

        this.target = null;
    }
}
