/*
 * Shows a list of bought goods in a RecyclerView, one row per map in the given list.
 * onCreateViewHolder inflates the commodity row, and ButterKnife fills the ViewHolder fields from
 * it. onBindViewHolder then reads the map at that position and sets the name, a comma-joined list
 * of type-1 specification values, the price with a ¥ prefix and the quantity with an x prefix. It
 * also loads the image through Glide. Binding and getItemCount read the same stored list on every
 * call.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class CommodityGoodInfoAdapter extends RecyclerView.Adapter {

    /**
     * Each map is read by the keys name, value, sell_price, num and image; the list is stored as
     * given, not copied.
     */
    private List<Map<String, Object>> data;
    private Context context;

    public CommodityGoodInfoAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the root view's layout params, so
        // the item's root width and height from XML are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).itemCommodityNameTxt.setText(data.get(position).get("name") +  "");
            //拼接 type 为 1 的规格值
            StringBuilder stringBuilder = new StringBuilder();
            // The value entry is cast to a list of maps with type and value keys; if the entry is
            // null or empty, the specification text stays empty.
            List<Map<String,Object>> sku_value = (List<Map<String, Object>>) data.get(position).get("value");
            if(sku_value != null && sku_value.size() > 0){
                for(int j = 0 ; j < sku_value.size() ; j++){
                    // A numeric type of 1.0 has the toString form "1.0", so removing ".0" lets it
                    // match "1"; a map without type throws NullPointerException here.
                    String type = sku_value.get(j).get("type").toString().replace(".0","");
                    if(type.equals("1")){
                        stringBuilder.append("," + sku_value.get(j).get("value"));
                    }
                }
            }
            // Every value was appended after a comma, so ",red,XL" becomes "red,XL"; with no
            // type-1 values the label is just "规格:".
            if(stringBuilder.length() > 0){
                stringBuilder.deleteCharAt(0);
            }
            ((ViewHolder) holder).itemCommoditySpecificationsTxt.setText("规格:" + stringBuilder.toString());
            ((ViewHolder) holder).itemCommodityValueTxt.setText("¥" + data.get(position).get("sell_price"));
            ((ViewHolder) holder).itemCommodityNumberTxt.setText("x" + data.get(position).get("num").toString().replace(".0",""));
            // Glide uses the application context, not the row's context. The placeholder shows
            // until the image arrives. A missing image key makes the URL the string "null",
            // because null + "" gives "null".
            Glide.with(MyApplication.getAppContext()).load(data.get(position).get("image") + "").placeholder(R.mipmap.place).dontAnimate().into(((ViewHolder) holder).itemCommodityImg);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views for one row; the generated ViewHolder_ViewBinding assigns these package-private
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_commodity_img)
        ImageView itemCommodityImg;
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
            // Binding must come before AutoUtils so that the fields are set before the row's sizes
            // are scaled.
            ButterKnife.bind(this,itemView);
            AutoUtils.auto(itemView);
        }
    }



}
