/*
 * Shows the goods of one shop's delivery order in a nested RecyclerView;
 * DeliverGoodInfoDetailAdapter creates one instance per shop row. It inflates the same item layout
 * as CommodityGoodInfoAdapter, but reads delivery-order keys: goods_name, sku_value,
 * sku_sell_price_real, sku_num and sku_image. onBindViewHolder joins the type-1 specification
 * values with commas and sets the price, the quantity and a Glide-loaded image.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class DeliverCommodityGoodInfoAdapter extends RecyclerView.Adapter {

    /**
     * This list comes from a shop row's sku_list and is stored as given, so a null list fails in
     * getItemCount.
     */
    private List<Map<String, Object>> data;
    private Context context;

    public DeliverCommodityGoodInfoAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the row root's XML width and height.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).itemCommodityNameTxt.setText(data.get(position).get("goods_name") +  "");
            //拼接 type 为 1 的规格值
            StringBuilder stringBuilder = new StringBuilder();
            // sku_value is cast to a list of maps with type and value keys; if it is null or
            // empty, the specification label stays "规格:".
            List<Map<String,Object>> sku_value = (List<Map<String, Object>>) data.get(position).get("sku_value");
            if(sku_value != null && sku_value.size() > 0){
                for(int j = 0 ; j < sku_value.size() ; j++){
                    // Stripping ".0" turns a numeric type printed as "1.0" into "1"; an entry
                    // without type throws NullPointerException.
                    String type = sku_value.get(j).get("type").toString().replace(".0","");
                    if(type.equals("1")){
                        stringBuilder.append("," + sku_value.get(j).get("value"));
                    }
                }
            }
            // Every value was appended after a comma, so removing the first char turns
            // ",500g,boxed" into "500g,boxed".
            if(stringBuilder.length() > 0){
                stringBuilder.deleteCharAt(0);
            }
            ((ViewHolder) holder).itemCommoditySpecificationsTxt.setText("规格:" + stringBuilder.toString());
            ((ViewHolder) holder).itemCommodityValueTxt.setText("¥" + data.get(position).get("sku_sell_price_real"));
            ((ViewHolder) holder).itemCommodityNumberTxt.setText("x" + data.get(position).get("sku_num").toString().replace(".0",""));
            // The request uses the application context, so it does not follow the row's lifecycle.
            // A missing sku_image becomes the URL "null", and the placeholder then stays in place.
            Glide.with(MyApplication.getAppContext()).load(data.get(position).get("sku_image") + "").placeholder(R.mipmap.place).dontAnimate().into(((ViewHolder) holder).itemCommodityImg);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife fills these fields through
     * DeliverCommodityGoodInfoAdapter$ViewHolder_ViewBinding, which needs the image view to be an
     * AdjustableImageView.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_commodity_img)
        AdjustableImageView itemCommodityImg;
        @BindView(R.id.item_commodity_name_txt)
        TextView itemCommodityNameTxt;
        @BindView(R.id.item_commodity_specifications_txt)
        TextView itemCommoditySpecificationsTxt;
        @BindView(R.id.item_commodity_value_txt)
        TextView itemCommodityValueTxt;
        @BindView(R.id.item_commodity_number_txt)
        TextView itemCommodityNumberTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are bound before AutoUtils.auto scales the inflated row.
            ButterKnife.bind(this,itemView);
            AutoUtils.auto(itemView);
        }
    }



}
