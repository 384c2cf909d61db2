/*
 * Renders hot-shop rows from Maps of string keys. onCreateContentViewHolder inflates
 * item_list_hot_shops and keeps the parent's Context. onBindContentViewHolder turns map values
 * into text and starts an image load per row.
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

import java.util.Map;

/**
 * Each row shows its shop's logo, name and collection count.
 */
public class HotShopsAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HotShopsHolder(LayoutInflater
                .from(context).inflate(R.layout.item_list_hot_shops, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof HotShopsHolder){
            HotShopsHolder hotShopsHolder = (HotShopsHolder) holder;

            // Concatenation with "" shows a missing shop_name as the text "null".
            hotShopsHolder.tvShopName.setText(data.get("shop_name") + "");
            // A count parsed as a Double prints with ".0", which replace drops, e.g. 12.0 gives
            // "12.0" and then "12". The number is wrapped in the collect-count prefix and suffix
            // text.
            hotShopsHolder.tvCollectNum.setText("收藏" + ("" + data.get("favorite_num")).replace(".0", "") + "次");
            // The load runs on the application context with the place mipmap as placeholder and no
            // fade-in.
            Glide.with(MyApplication.getContext()).load(data.get("logo") + "").placeholder(R.mipmap.place).dontAnimate().into(hotShopsHolder.logo);
        }
    }

    class HotShopsHolder extends Holder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_collect_num)
        TextView tvCollectNum;

        public HotShopsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
