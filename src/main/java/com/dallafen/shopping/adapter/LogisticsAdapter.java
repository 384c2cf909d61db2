/*
 * Shows one row per shipment from a Map with a carrier name, a delivery code and a "data" list of
 * tracking entries. Each bind gives the row's nested RecyclerView a fresh LinearLayoutManager and
 * a SubLogisticsAdapter over a reversed copy of the entries. onCreateContentViewHolder must run
 * before binding, because it stores the Context the layout manager needs.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new LogisticsHolder(LayoutInflater
                .from(context).inflate(R.layout.item_logistics_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof LogisticsHolder){
            LogisticsHolder logisticsHolder = (LogisticsHolder) holder;
            logisticsHolder.tvLogistics.setText(data.get("name") + "");
            logisticsHolder.tvNo.setText(data.get("delivery_code") + "");

            // A new layout manager and a new adapter are set on each bind, so a recycled row drops
            // the previous shipment's list.
            logisticsHolder.recycler.setLayoutManager(new LinearLayoutManager(context));
            List<Map<String, Object>> list = new ArrayList<>();
            // Unchecked cast: if "data" holds something other than a List, this line throws
            // ClassCastException.
            List<Map<String, Object>> logists = (List<Map<String, Object>>) data.get("data");
            // With no entries, a single placeholder entry is shown, with the no-information text
            // and a null time.
            if (logists == null || logists.size() <= 0){
                Map<String, Object> logist = new HashMap<>();
                logist.put("context", "暂无物流信息");
                logist.put("time", null);
                list.add(logist);
            } else {
                list.addAll(logists);
            }

            // Reverses the copy only, so the source map's list keeps its order. Entries [a, b, c]
            // display as c, b, a.
            Collections.reverse(list);

            SubLogisticsAdapter subLogisticsAdapter = new SubLogisticsAdapter(list);
            logisticsHolder.recycler.setAdapter(subLogisticsAdapter);
        }
    }

    class LogisticsHolder extends Holder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_logistics)
        TextView tvLogistics;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.recycler)
        RecyclerView recycler;

        public LogisticsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
