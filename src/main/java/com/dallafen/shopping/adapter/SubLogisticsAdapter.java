/*
 * Shows a shipment's tracking events as a vertical timeline, one row per map that holds the event
 * text and an optional time. Row 0 is drawn as the current step: blue dot, highlighted texts and
 * no connector above it. Every later row gets a grey dot, a connector and plain colours. The list
 * is held by reference, so changes made by the caller appear once the adapter is notified.
 */
package com.dallafen.shopping.adapter;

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

/**物流信息适配器
 */
public class SubLogisticsAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null: getItemCount reads its size directly.
     */
    private List<Map<String, Object>> items;

    public SubLogisticsAdapter(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new LogisticsViewHolder(from.inflate(R.layout.item_sub_logistics_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogisticsViewHolder) {
            LogisticsViewHolder holder1 = (LogisticsViewHolder) holder;
            holder1.degreeText.setText(items.get(position).get("context") + "");

            // Only the first row hides the connecting line above its dot, so the timeline's line
            // starts at the first entry.
            holder1.topView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Exactly one of the two dots is visible in each row; INVISIBLE rather than GONE keeps
            // the hidden dot's space, so both kinds of row line up.
            holder1.grayImg.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder1.blueImg.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            // The first row uses the highlight colour for both texts; other rows use dark text
            // with a lighter date.
            holder1.degreeText.setTextColor(position == 0 ? Color.parseColor("#40a2fe") : Color.parseColor("#131313"));
            holder1.dateText.setTextColor(position == 0 ? Color.parseColor("#40a2fe") : Color.parseColor("#a9a9a9"));

            Object time = items.get(position).get("time");
            // A row with no "time" entry hides the date view entirely. The else branch sets it
            // back to visible, because a recycled view may still carry GONE from an earlier row.
            if (time == null) {
                holder1.dateText.setVisibility(View.GONE);
            } else {
                holder1.dateText.setVisibility(View.VISIBLE);
                holder1.dateText.setText(time + "");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class LogisticsViewHolder extends RecyclerView.ViewHolder {
        TextView degreeText;
        TextView dateText;
        View topView;
        ImageView grayImg;
        ImageView blueImg;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.logistics_top_view);
            grayImg = (ImageView) itemView.findViewById(R.id.logistics_gray_img);
            blueImg = (ImageView) itemView.findViewById(R.id.logistics_blue_img);
            degreeText = (TextView) itemView.findViewById(R.id.logistics_degree);
            dateText = (TextView) itemView.findViewById(R.id.logistics_date);
            AutoUtils.autoSize(itemView);
        }
    }
}
