/*
 * Shows flash-sale time slots in a row, each one a fifth of the screen wide. The slot at
 * selectedPosition gets the primary color and white text, and the others get gray.
 * setSelectedPosition does not refresh any rows, so the caller must trigger a rebind for the
 * highlight to move. Each slot shows the time part of its start time and the status name from the
 * row's map.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.ScreenUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;

public class GoodXianshiTimeAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    /**
     * -1 matches no adapter position, so no slot is highlighted until one is set.
     */
    private int selectedPosition = -1;
    private Context context;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_miaosha_time, parent, false);
        return new GoodXianshiTimeHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> observable) {
        if (holder instanceof GoodXianshiTimeHolder) {
            GoodXianshiTimeHolder goodXianshiTimeHolder = (GoodXianshiTimeHolder) holder;

            // five time slots fit across the screen
            ViewGroup.LayoutParams params = goodXianshiTimeHolder.itemView.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Integer division: on a 1080-pixel-wide screen each slot is 216 pixels, and on 1081
            // the remainder is dropped.
            params.width = screenWidth / 5;
            goodXianshiTimeHolder.itemView.setLayoutParams(params);

            goodXianshiTimeHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.colorPrimary : R.color.bg_gray));
            goodXianshiTimeHolder.tvTime.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.white : R.color.gray));
            goodXianshiTimeHolder.tvState.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.white : R.color.gray));

            // A value with a date, a space and a time splits into two parts, and the time part is
            // cut to five characters, so "10:00:00" shows as "10:00". A value without a space,
            // including "null" from a missing key, leaves the time text as the recycled holder had
            // it.
            String[] starttime = (observable.get("starttime") + "").split(" ");
            if (starttime != null && starttime.length > 1) {
                if (starttime[1].length() > 5) {
                    goodXianshiTimeHolder.tvTime.setText(starttime[1].substring(0, 5));
                } else {
                    goodXianshiTimeHolder.tvTime.setText(starttime[1]);
                }
            }
            goodXianshiTimeHolder.tvState.setText(observable.get("status_name") + "");

        }
    }

    class GoodXianshiTimeHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;

        public GoodXianshiTimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // autoSize rescales the item's layout sizes for the screen, done once per holder at
            // creation.
            AutoUtils.autoSize(itemView);
        }
    }

}
