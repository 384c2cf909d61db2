/*
 * Shows nearby shops, each with its logo, name, a fixed delivery label and a four-column grid of
 * the shop's goods. Every bind builds a fresh goods list and a fresh HomeNearbyShopGoodsAdapter
 * for that row's nested RecyclerView. As a result, the goodsAdapter and goods fields hold only
 * what the last bound row created. Taps inside the grid are forwarded to the itemListener this
 * class inherits, carrying the shop row's position and map.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeNearbyShopAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Overwritten on each bind, so it refers only to the most recently bound row's goods adapter.
     */
    private HomeNearbyShopGoodsAdapter goodsAdapter;
    private List<Map<String, Object>> goods;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_nearby_shop, parent, false);
        return new HomeNearbyShopHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final Map<String, Object> item) {
        if (holder instanceof HomeNearbyShopHolder) {
            HomeNearbyShopHolder shouyeNearbyShopHolder = (HomeNearbyShopHolder) holder;

            shouyeNearbyShopHolder.tvName.setText(item.get("shop_name") + "");
            shouyeNearbyShopHolder.tvSendName.setText("星达专送");

            Glide.with(MyApplication.getInstance())
                    .load(item.get("logo") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(shouyeNearbyShopHolder.ivLogo);

            // A new GridLayoutManager is set on every bind, including for a reused holder. Four
            // goods fit each line, so six goods take one line of four and one of two.
            shouyeNearbyShopHolder.recyclerHotGoods.setLayoutManager(new GridLayoutManager(context, 4));
            // Copying into a new list keeps the nested adapter apart from the list held inside the
            // item map. A missing "goods" key leaves the grid empty, and a value that is not a
            // List makes the cast throw ClassCastException.
            goods = new ArrayList<>();
            List<Map<String, Object>> temp = (List<Map<String, Object>>) item.get("goods");
            if (temp != null) {
                goods.addAll(temp);
            }
            goodsAdapter = new HomeNearbyShopGoodsAdapter();
            goodsAdapter.setData(goods);
            shouyeNearbyShopHolder.recyclerHotGoods.setAdapter(goodsAdapter);

            // a tap on any goods item reports the whole shop
            goodsAdapter.setOnItemListener(new OnItemActionListener() {
                @Override
                public void onItemClick(int position1, Object observable) {
                    if (itemListener != null) {
                        itemListener.onItemClick(position, item);
                    }
                }

                @Override
                public void onItemLongClick(int position, Object observable) {
                }
            });

        }
    }

    class HomeNearbyShopHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.tv_send_name)
        TextView tvSendName;
        @BindView(R.id.ll_send)
        AutoLinearLayout llSend;
        @BindView(R.id.recycler_hot_goods)
        RecyclerView recyclerHotGoods;

        /**
         * ButterKnife.bind fills the six annotated fields before any bind reads them.
         */
        public HomeNearbyShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
