/*
 * Extends RecyclerView.Adapter directly rather than the shared base adapter, so there is no data
 * list: the count and the selection are plain ints. Each setter calls notifyDataSetChanged, so
 * every dot is rebound at once. Creation and binding are routed through the public createDotHolder
 * and bindDot.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Page-indicator dots: one per page, as many as setItemCount gives, with the page that
 * setSelectedIndex gives drawn selected.
 */
public class HomeClassifyDotAdapter extends RecyclerView.Adapter {

    private int itemCount;
    /**
     * Starts at 0, so the first dot is selected before any call. An index outside 0 to itemCount-1
     * leaves every dot light.
     */
    private int selectedIndex = 0;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDotHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDotHolder is the only place holders are made here.
        bindDot((HomeClassifyDotHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public HomeClassifyDotHolder createDotHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_dot, parent, false);
        return new HomeClassifyDotHolder(view);
    }

    public void bindDot(HomeClassifyDotHolder holder, int index) {
        // With itemCount 3 and selectedIndex 1, dots 0 and 2 get the light circle and dot 1 gets
        // the deep gray one.
        holder.ivDot.setImageResource(index == selectedIndex ? R.drawable.circle_deep_gray : R.drawable.circle_light_gray);
    }

    class HomeClassifyDotHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_dot)
        ImageView ivDot;

        public HomeClassifyDotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }

}
