/*
 * Shows a list of order-line maps. Each row gives the goods name, the weight as "规格: Nkg", the
 * real price after a yen sign, the quantity as "xN", and the SKU image. Unlike the other adapters
 * here, it extends RecyclerView.Adapter directly, takes its context and list in the constructor,
 * and finds its views with findViewById.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;

import java.util.List;
import java.util.Map;

public class CommodityAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only the caller's list reference is stored, so later changes to that list appear once the
     * owner notifies the adapter.
     */
    private List<Map<String, Object>> goods;
    public CommodityAdapter(Context context, List<Map<String, Object>> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout params.
        return new CommodityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: sku_weight 2.5 and sku_num 3 show "规格: 2.5kg" and "x3"; an absent key prints
        // "null".
        Map<String, Object> good = goods.get(position);
        ((CommodityViewHolder) holder).nameText.setText(good.get("goods_name") + "");
        ((CommodityViewHolder) holder).specificationsText.setText("规格: " + good.get("sku_weight") + "kg");
        ((CommodityViewHolder) holder).priceText.setText("\u00A5" + good.get("sku_sell_price_real"));
        ((CommodityViewHolder) holder).numberText.setText("x" + good.get("sku_num"));
        // The placeholder and error image are the same drawable, so a failed load looks the same
        // as a pending one.
        Glide.with(context)
                .load(goods.get(position).get("sku_image"))
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .dontAnimate()
                .into(((CommodityViewHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        // goods must not be null; a null list would throw here on the first layout pass.
        return goods.size();
    }

     class CommodityViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView specificationsText;
        private TextView priceText;
        private TextView numberText;
        private ImageView image;
        public CommodityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_commodity_name_txt);
            specificationsText = (TextView) itemView.findViewById(R.id.item_commodity_specifications_txt);
            priceText = (TextView) itemView.findViewById(R.id.item_commodity_value_txt);
            numberText = (TextView) itemView.findViewById(R.id.item_commodity_number_txt);
            image = (ImageView) itemView.findViewById(R.id.item_commodity_img);
        }
    }
}
