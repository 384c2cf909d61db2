/*
 * Shows shops one per row, and each row holds the shop's name and a vertical nested list of its
 * items. Each row map supplies a "shop_data" map with "shop_name" and a "sku_list" list. Each bind
 * hands that list to a new CommodityGoodInfoAdapter. The holder sets up the nested list's layout
 * manager once, when the holder is created.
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

import java.util.List;
import java.util.Map;

public class GoodInfoDetailAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Map<String,Object>> items;
    /**
     * This field holds only the layout manager of the most recently created holder, because each
     * holder constructor overwrites it.
     */
    private LinearLayoutManager layoutManager;
    public GoodInfoDetailAdapter(Context context,List<Map<String,Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detailed_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /**
         * get shop data object
         */
        Map d = (Map) items.get(position).get("shop_data");
        /**
         * get name
         */
        ((DetailViewHolder) holder).nameView.setText(d.get("shop_name")+"");
        /**
         * get sku_list
         */
        List list = (List) items.get(position).get("sku_list");
        // A new adapter is built on every bind, so any state kept by the previous nested adapter
        // is dropped on rebind or recycle.
        CommodityGoodInfoAdapter adapter = new CommodityGoodInfoAdapter(context,list);
        ((DetailViewHolder)holder).listView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // The items list must not be null, or this throws.
        return items.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private RecyclerView listView;
        public DetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_detailed_name);
            listView = itemView.findViewById(R.id.item_detailed_list);
            AutoUtils.auto(itemView);
            // Each holder needs its own manager, because a RecyclerView cannot share one with
            // another.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(layoutManager);
        }
    }
}
