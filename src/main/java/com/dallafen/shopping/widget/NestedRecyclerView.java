/*
 * Wraps a RecyclerView that keeps an optional empty view in step with its adapter. A data observer
 * is attached to each adapter set through setAdapter, and it re-runs updateEmptyState on change,
 * insert and remove events. That method shows the empty view and hides the list, or the reverse.
 * Measuring adds the parent's header height to the list's own height, so the parent must be a
 * MyNestedScrollParent.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.utils.LogUtils;

public class NestedRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * One observer is shared across adapters; setAdapter moves it from the old adapter to the new
     * one, so only the current adapter drives visibility.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            LogUtils.d("devlog","onItemRangeInserted"+itemCount);

            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter are set, which is why setAdapter and
     * setEmptyView each call it afterwards.
     */
    private void updateEmptyState() {
        Adapter<?> adapter = getAdapter();
        if (emptyView != null && adapter != null) {
            final boolean empty;
            if (adapter instanceof BaseRecyclerAdapter) {
                // With a footer set, the footer is counted in getItemCount, so a count of 1 means
                // there are no real rows.
                if (((BaseRecyclerAdapter) adapter).getFooterView() != null) { //还存在一个FootView
                    empty = adapter.getItemCount() == 1;
                } else {
                    LogUtils.i("jc", "count" + adapter.getItemCount());
                    empty = adapter.getItemCount() == 0;
                }
            } else {
                empty = adapter.getItemCount() == 0;
            }
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // Hiding the list itself means an empty list takes no space while the empty view
            // shows.
            NestedRecyclerView.this.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Any other parent type fails this cast at measure time.
        MyNestedScrollParent parent = (MyNestedScrollParent) getParent();
        int padding = parent.getHeaderHeight();
        // For example, a measured height of 800 px with a 120 px header gives 920 px.
        int newHeight = getMeasuredHeight() + padding;
        setMeasuredDimension(getMeasuredWidth(), newHeight);
    }
}
