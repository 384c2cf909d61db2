/*
 * Groups delivery goods by shop. Each row shows a shop name and a nested vertical list of that
 * shop's goods. The holder gives its nested RecyclerView a vertical LinearLayoutManager once, at
 * creation. onBindViewHolder builds a fresh DeliverCommodityGoodInfoAdapter over the row's
 * sku_list each time the row is bound.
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

public class DeliverGoodInfoDetailAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Map<String, Object>> data;
    /**
     * Every new holder overwrites this field, so it refers only to the manager of the most
     * recently created holder; each nested RecyclerView keeps its own manager.
     */
    private LinearLayoutManager layoutManager;

    public DeliverGoodInfoDetailAdapter(Context context, List<Map<String, Object>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the row root's XML layout params.
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detailed_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row map is expected to hold m_shop_name and sku_list.
        Map<String, Object> map = data.get(position);
        ((DetailViewHolder) holder).shopName.setText(map.get("m_shop_name") + "");
        // A missing sku_list passes null to the nested adapter, whose getItemCount then throws.
        List<Map<String,Object>> order_commodity_list = (List<Map<String, Object>>) data.get(position).get("sku_list");
        // A new adapter on every bind replaces whatever goods a recycled row showed before.
        DeliverCommodityGoodInfoAdapter commodityAdapter = new DeliverCommodityGoodInfoAdapter(context , order_commodity_list);
        ((DetailViewHolder) holder).recyclerView.setAdapter(commodityAdapter);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView shopName;
        private RecyclerView recyclerView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.item_detailed_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_detailed_list);
            AutoUtils.auto(itemView);
            // The holder is an inner class, so it can use the adapter's context. The nested list
            // lays out nothing until it has a layout manager, so one is set here before any
            // adapter is attached.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
