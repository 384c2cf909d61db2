/*
 * Shows exactly one row: a title above a vertical nested list that a CommodityAdapter fills from
 * the given item maps. The holder constructor also creates the adapter-level commodities list and
 * layout manager, so binding depends on a holder having been built first. Each bind copies items
 * into commodities and attaches a new CommodityAdapter.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailedAdapter extends RecyclerView.Adapter {
    private String title;
    private Context context;
    private CommodityAdapter commodityAdapter;
    /**
     * commodities is a working copy of items handed to the nested adapter. It stays null until a
     * DetailedHolder has been constructed.
     */
    private List<Map<String, Object>> items, commodities;
    private LinearLayoutManager layoutManager;

    public DetailedAdapter(Context context, List<Map<String, Object>> items, String title) {
        this.context = context;
        this.items = items;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the layout params from the root of
        // the item layout.
        return new DetailedHolder(LayoutInflater.from(context).
                inflate(R.layout.item_detailed_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Clearing before addAll keeps a rebind from appending the same items twice.
        commodities.clear();
        ((DetailedHolder) holder).titleView.setText(title);
        commodities.addAll(items);
        // A new nested adapter is attached on every bind, so the nested list always reflects the
        // current contents of items.
        commodityAdapter = new CommodityAdapter(context, commodities);
        ((DetailedHolder) holder).commodityList.setAdapter(commodityAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at one regardless of the size of items. An empty items list still
        // shows the title over an empty nested list.
        return 1;
    }

    class DetailedHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView commodityList;

        public DetailedHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_detailed_name);
            commodityList = (RecyclerView) itemView.findViewById(R.id.item_detailed_list);
            AutoUtils.auto(itemView);
            // The holder constructor assigns adapter fields, so creating a second holder would
            // replace the list and the layout manager.
            commodities = new ArrayList<>();
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commodityList.setLayoutManager(layoutManager);
        }
    }
}
