/*
 * Lists goods for a seller to pick, one row per Map, showing image, name, price, total sales and
 * stock. Rows are inflated from item_seller_select_good and bound through SellerSelectGoodHolder.
 * No click handling is set in this adapter.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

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
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Map;

public class SellerSelectGoodAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Used only to inflate rows in onCreateContentViewHolder.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSelectGoodHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_select_good, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> map) {
        if (holder instanceof SellerSelectGoodHolder) {
            SellerSelectGoodHolder selectGoodHolder = (SellerSelectGoodHolder) holder;
            // A missing image key reaches Glide as the text "null". The placeholder shows until
            // loading finishes, and dontAnimate avoids a fade when recycled rows get new images.
            Glide.with(MyApplication.getContext()).load(map.get("image") + "").placeholder(R.mipmap.place).dontAnimate().into(selectGoodHolder.iv);
            selectGoodHolder.tvName.setText(map.get("name") + "");
            // Values print as stored, so a missing sell_price, sale or store_nums key shows "null"
            // after its label.
            selectGoodHolder.tvPrice.setText("¥" + map.get("sell_price"));
            selectGoodHolder.tvSale.setText("总销量：" + map.get("sale"));
            selectGoodHolder.tvStock.setText("库存：" + map.get("store_nums"));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the inherited dataList.
        return dataList.size();
    }

    class SellerSelectGoodHolder extends BaseRecyclerAdapter<Map<String,Object>>.Holder{

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.rl_good)
        AutoRelativeLayout rlGood;

        public SellerSelectGoodHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
