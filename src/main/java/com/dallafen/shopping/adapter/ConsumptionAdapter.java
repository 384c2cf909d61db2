/*
 * Lists consumption records, one row per map. Each row shows an event name, a date, a price and a
 * number as plain text. The holder finds its four TextViews once, when it is created.
 * onBindViewHolder copies the map values into them with string concatenation and colours the price
 * according to the record's type.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class ConsumptionAdapter extends RecyclerView.Adapter {

    /**
     * Rows are read by the keys event_name, addtime_date, price, number and type; any missing text
     * key shows as "null".
     */
    private List<Map<String, Object>> data;
    private Context context;

    public ConsumptionAdapter(Context context, List<Map<String, Object>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row root's XML layout params.
        return new ConsumptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consumption_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ConsumptionViewHolder) holder).eventName.setText(data.get(position).get("event_name") + "");
        ((ConsumptionViewHolder) holder).date.setText(data.get(position).get("addtime_date") + "");
        ((ConsumptionViewHolder) holder).price.setText(data.get(position).get("price") + "");
        ((ConsumptionViewHolder) holder).number.setText(data.get(position).get("number") + "");
        // A type of "1" colours the price green and "2" colours it red. Any other type leaves the
        // TextView's current colour unchanged. A missing type throws NullPointerException on
        // toString.
        if("1".equals(data.get(position).get("type").toString())){
            ((ConsumptionViewHolder) holder).price.setTextColor(Color.parseColor("#74d45b"));
        }else if("2".equals(data.get(position).get("type").toString())){
            ((ConsumptionViewHolder) holder).price.setTextColor(Color.parseColor("#ff1102"));
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, so a null list throws here.
        return data.size();
    }

    class ConsumptionViewHolder extends RecyclerView.ViewHolder {

        private TextView number;
        private TextView eventName;
        private TextView date;
        private TextView price;
        /**
         * The four lookups use plain findViewById casts, so a missing id leaves that field null
         * until it is used in binding.
         */
        public ConsumptionViewHolder(View itemView) {
            super(itemView);
            eventName = (TextView) itemView.findViewById(R.id.item_consumption_recharge);
            date = (TextView) itemView.findViewById(R.id.item_consumption_date);
            price = (TextView) itemView.findViewById(R.id.item_consumption_value);
            number = (TextView) itemView.findViewById(R.id.item_order_number);
            // AutoUtils.autoSize scales the row's text and view sizes once per holder, not on
            // every bind.
            AutoUtils.autoSize(itemView);
        }
    }
}
