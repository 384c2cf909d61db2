/*
 * Renders a list of logistics entries as a vertical timeline, one row per map, showing its "state"
 * and "time" values as text. The caller owns the list, and the adapter reads it again on every
 * bind and count. A row's look depends only on its position. Entry 0 is drawn as the highlighted
 * current step and later entries are drawn in gray. The connector above the first row and the one
 * below the last row are hidden, so the line starts and ends at the dots.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

/**
 * 配送 查看物流 适配器
 */
public class DeliverLogisticsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each map is one entry, and its values are turned into text with +"", so a missing key shows
     * as "null".
     */
    private List<Map<String, Object>> logistics;

    /**
     * The list is stored by reference, so the caller's later changes appear after the usual
     * RecyclerView notify calls.
     */
    public DeliverLogisticsAdapter(Context context, List<Map<String, Object>> logisticsList) {
        this.context = context;
        this.logistics = logisticsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets matching layout params, with attachToRoot false
        // because RecyclerView attaches rows itself.
        return new LogisticsViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_deliver_logistics_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LogisticsViewHolder) {
            LogisticsViewHolder viewHolder = (LogisticsViewHolder) holder;
            //状态
            viewHolder.degreeText.setText(logistics.get(position).get("state")+"");
            //时间
            viewHolder.dateText.setText(logistics.get(position).get("time")+"");

            //如果只有一个
            if (logistics.size() == 1) {
                // A single entry is both first and last, so both connectors are hidden and it gets
                // the highlighted look.
                viewHolder.topView.setVisibility(View.GONE);
                viewHolder.bottomView.setVisibility(View.GONE);
                viewHolder.grayImage.setVisibility(View.GONE);
                viewHolder.blueImage.setVisibility(View.VISIBLE);
                viewHolder.degreeText.setTextColor(Color.parseColor("#40a2fe"));
            } else {
                //如果多个
                if (position == 0) {
                    //第一个物流信息
                    viewHolder.topView.setVisibility(View.GONE);
                    // Every branch sets all four views and the text color, so a recycled row never
                    // keeps the look of the position it last showed. With three entries, entry 0
                    // gets a bottom line only and blueImage, entry 1 gets both lines and
                    // grayImage, and entry 2 gets a top line only and grayImage.
                    viewHolder.bottomView.setVisibility(View.VISIBLE);
                    viewHolder.grayImage.setVisibility(View.GONE);
                    viewHolder.blueImage.setVisibility(View.VISIBLE);
                    viewHolder.degreeText.setTextColor(Color.parseColor("#40a2fe"));
                } else {
                    //之后的物流信息
                    viewHolder.topView.setVisibility(View.VISIBLE);

                    //判断是否是最后一个条目
                    if (position == logistics.size() - 1) {
                        viewHolder.bottomView.setVisibility(View.GONE);
                    } else {
                        viewHolder.bottomView.setVisibility(View.VISIBLE);
                    }

                    viewHolder.grayImage.setVisibility(View.VISIBLE);
                    viewHolder.blueImage.setVisibility(View.GONE);
                    viewHolder.degreeText.setTextColor(Color.parseColor("#a9a9a9"));
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return logistics.size();
    }

    /**
     * Holds the six views of one timeline row, so each bind reuses them instead of searching the
     * layout again.
     */
    private class LogisticsViewHolder extends RecyclerView.ViewHolder {
        //       顶部布局
        View topView;
        //      底部布局
        View bottomView;
        //      灰色图片
        ImageView grayImage;
        //      蓝色图片
        ImageView blueImage;
        //      状态
        TextView degreeText;
        //      日期
        TextView dateText;

        /**
         * The views are looked up once per inflated row, and AutoUtils.autoSize then applies
         * AutoLayout's screen scaling to that row.
         */
        public LogisticsViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.del_logistics_top_view);
            bottomView = itemView.findViewById(R.id.del_logistics_bottom_view);
            grayImage = (ImageView) itemView.findViewById(R.id.del_logistics_gray_img);
            blueImage = (ImageView) itemView.findViewById(R.id.logistics_blue_img);
            degreeText = (TextView) itemView.findViewById(R.id.del_logistics_degree);
            dateText = (TextView) itemView.findViewById(R.id.del_logistics_date);
            AutoUtils.autoSize(itemView);
        }
    }
}
