/*
 * Base adapter that adds an optional header view and footer view around a data list. Positions run
 * header, then data, then footer, and getItemViewType marks them 0 for the header, 1 for the
 * footer and 2 for data. Subclasses create and bind only the data rows through the two abstract
 * hooks, and receive the index into dataList rather than the adapter position. Grid and staggered
 * grid layouts are adjusted on attach so that header and footer span the whole row.
 */
package com.dallafen.shopping.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnItemActionListener<T> itemListener;

    /**
     * Public, and replaced wholesale by setData, which keeps the caller's list itself rather than
     * copying it.
     */
    public List<T> dataList = new ArrayList<>();

    private View headerView;
    private View footerView;


    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemActionListener<T> listener) {
        this.itemListener = listener;
    }

    /**
     * Reports the header as one item inserted at position 0; setHeaderView below redraws the whole
     * list instead.
     */
    public void addHeaderView(View header) {
        headerView = header;
        notifyItemInserted(0);
    }

    /** Sets or, with null, removes the header and redraws the list. */
    public void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The footer goes after all data and after the header if there is one, e.g. 3 items with a
     * header insert at 4.
     */
    public void addFooterView(View footer) {
        footerView = footer;
        if (headerView == null) {
            notifyItemInserted(dataList.size());
        } else {
            notifyItemInserted(dataList.size() + 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows are type 2 unless a check below picks 0 or 1. Example with header, footer and
        // 3 items: position 0 is type 0, positions 1 to 3 are type 2, and position 4 (size plus 1)
        // is type 1.
        int viewType = 2;
        if (headerView == null) {
            if (footerView != null && position == dataList.size()) {
                viewType = 1;
            }
        } else {
            if (position == 0) {
                viewType = 0;
            } else if (footerView != null && position == dataList.size() + 1) {
                viewType = 1;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header or footer type wraps its one stored view; every data row goes to the
        // subclass, always with viewType 2.
        if (headerView != null && viewType == 0) {
            return new Holder(headerView);
        }
        if (footerView != null && viewType == 1) {
            return new Holder(footerView);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer need no binding, since their views arrive ready.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 1) {
        } else {
            // Example: with a header, layout position 3 maps to dataList index 2.
            final int realPosition = getRealPosition(holder);
            final T item = dataList.get(realPosition);
            onBindContentViewHolder(holder, realPosition, item);
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemClick(realPosition, item);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemListener.onItemLongClick(realPosition, item);
                        // Returning false leaves the long press unconsumed, so Android can still
                        // deliver the click when the finger lifts.
                        return false;
                    }
                });
            }
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public interface OnItemActionListener<T> {
        void onItemClick(int position, T item);

        void onItemLongClick(int position, T item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Only grid layouts get a span lookup; other managers keep their own sizing.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 0 || getItemViewType(position) == 1) {
                        //header和footer都占整行
                        return gridLayoutManager.getSpanCount();
                    }
                    //default  normalSpan
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered grids get full span here, because their span is set per view through its
        // layout params rather than by a lookup.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            //设置header和footer独占一行
            ((StaggeredGridLayoutManager.LayoutParams) lp)
                    .setFullSpan((getItemViewType(holder.getLayoutPosition()) == 0 || getItemViewType(holder.getLayoutPosition()) == 1));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with header and footer gives 5; with neither it gives 3.
        return headerView == null ?
                (footerView == null ? dataList.size() : dataList.size() + 1) :
                (footerView == null ? dataList.size() + 1 : dataList.size() + 2);
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * Every holder is scaled with AutoUtils when created, including subclass holders and the
         * header and footer wrappers.
         */
        public Holder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
        }
    }

}
