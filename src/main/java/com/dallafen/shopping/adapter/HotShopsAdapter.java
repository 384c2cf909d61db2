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

import com.dallafen.shopping.R;

import java.util.Map;

/**
 * Every row gets the same fixed shop name and collection text; the row data is not read.
 */
public class HotShopsAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HotShopsHolder(LayoutInflater
                .from(context).inflate(R.layout.item_list_hot_shops, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof HotShopsHolder){
            HotShopsHolder hotShopsHolder = (HotShopsHolder) holder;

            // Fixed text; the row's map is not read, so every row looks the same.
            hotShopsHolder.tvShopName.setText("测试");
            hotShopsHolder.tvCollectNum.setText("收藏59次");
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
