/*
 * Lists the goods of one seller order, each given as a map of string keys, in a RecyclerView.
 * onCreateViewHolder inflates a row, and its holder finds the name, spec, price, count and image
 * views once. onBindViewHolder then fills those views from the map at the row's position. The spec
 * is built by joining the entries of "sku_value", and the image is loaded with Glide.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class SellerOrderDetailGoodAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, Object>> goods;

    public SellerOrderDetailGoodAdapter(Context context, List<Map<String, Object>> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the root's layout params from the item
        // XML are applied.
        View linearLayout = LayoutInflater.from(context).inflate(R.layout.item_seller_order_detail_good, viewGroup, false);
        return new GoodViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Map<String, Object> map = goods.get(position);
        // The cast is unchecked, so a "sku_value" of any other non-null type throws
        // ClassCastException here.
        List<Map<String, Object>> value = (List<Map<String, Object>>) map.get("sku_value");
        StringBuilder builder = new StringBuilder();
        if (value != null && value.size() > 0) {
            // Each value is written with a leading comma, and a missing value appends ",null".
            for (int i = 0; i < value.size(); i++) {
                builder.append("," + value.get(i).get("value"));
            }
            // Drops the first comma, so values "red" and "XL" give ",red,XL" and then "red,XL".
            builder.deleteCharAt(0);
        }
        String spec = "";
        // Covers both a missing or empty list and a single empty value, since "," shrinks to ""
        // and shows "暂无".
        if (builder.length() == 0) {
            spec = "暂无";
        } else {
            spec = builder.toString();
        }
        ((GoodViewHolder) viewHolder).goodsName.setText(map.get("goods_name") + "");
        ((GoodViewHolder) viewHolder).specText.setText("规格:" + spec);
        ((GoodViewHolder) viewHolder).priceText.setText("¥" + map.get("sku_sell_price_real"));
        ((GoodViewHolder) viewHolder).numberText.setText("x" + map.get("sku_num"));
        // The same placeholder image is shown while loading and on failure, and dontAnimate skips
        // the fade when the image is set.
        Glide.with(context).load(goods.get(position).get("sku_image"))
                .placeholder(R.mipmap.place).error(R.mipmap.place).dontAnimate().into(((GoodViewHolder) viewHolder).imageView);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed in, so changes to it need a notify call from the
        // owner.
        return goods.size();
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;
        private TextView specText;
        private TextView priceText;
        private TextView numberText;
        private ImageView imageView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.item_commodity_name_txt);
            specText = (TextView) itemView.findViewById(R.id.item_commodity_specifications_txt);
            priceText = (TextView) itemView.findViewById(R.id.item_commodity_value_txt);
            numberText = (TextView) itemView.findViewById(R.id.item_commodity_number_txt);
            imageView = (ImageView) itemView.findViewById(R.id.item_commodity_img);

            // Runs once per holder, so recycled rows are not resized again on rebind.
            AutoUtils.autoSize(itemView);
        }
    }
}
