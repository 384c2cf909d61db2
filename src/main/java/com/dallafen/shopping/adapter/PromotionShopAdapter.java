/*
 * Lists shops, each a map with shop_name, logo and goods_data, as rows with a logo, a name, a
 * go-to-shop button and a horizontal list of that shop's goods. Each bind builds a new
 * HomeNearbyShopGoodsAdapter for the nested list. Both its item taps and its buy taps go to one
 * onGoodsClick callback with the shop row and the goods index. The shop button reports onShopClick
 * with the row position. Each callback is skipped while no OnCallBackListener is set.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter-主页商店列表
 */

public class PromotionShopAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * goodsAdapter and goodsList are overwritten on every bind, so they hold only the most
     * recently bound row's goods. Each nested RecyclerView keeps the adapter it was given.
     */
    private HomeNearbyShopGoodsAdapter goodsAdapter;
    private List<Map<String, Object>> goodsList;

    private OnCallBackListener callBackListener;

    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public PromotionShopAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeNearbyShopHolder(LayoutInflater.from(context).inflate(R.layout.item_promotion, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof HomeNearbyShopHolder) {
            HomeNearbyShopHolder viewHolder = (HomeNearbyShopHolder) holder;

            // 店名
            viewHolder.tvName.setText(item.get("shop_name") + "");
            // 加载店头像
            String logoUrl = item.get("logo") + "";
            Glide.with(MyApplication.getInstance()).load(logoUrl).placeholder(R.mipmap.place).dontAnimate().into(viewHolder.ivLogo);

            // 商品列表
            viewHolder.recyclerHotGoods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Copies the goods into a fresh list for the nested adapter. A missing goods_data
            // leaves the row with an empty goods list.
            goodsList = new ArrayList<>();
            List<Map<String, Object>> goodsData = (List<Map<String, Object>>)item.get("goods_data");
            if(goodsData != null){
                goodsList.addAll(goodsData);
            }
            goodsAdapter = new HomeNearbyShopGoodsAdapter();
            goodsAdapter.setData(goodsList);
            viewHolder.recyclerHotGoods.setAdapter(goodsAdapter);

            // Item taps and buy taps both end in onGoodsClick with the same arguments; long
            // presses do nothing.
            goodsAdapter.setOnItemListener(new OnItemActionListener() {
                @Override
                public void onItemClick(int goodsPosition, Object object) {
                    if (callBackListener != null) {
                        // Reports the shop row from this bind and the tapped goods index. For
                        // example, the second goods item of the first shop gives (0, 1).
                        callBackListener.onGoodsClick(position, goodsPosition);
                    }
                }

                @Override
                public void onItemLongClick(int goodsPosition, Object object) {

                }
            });
            goodsAdapter.setOnCallBackListener(new HomeNearbyShopGoodsAdapter.OnBuyClickListener() {
                @Override
                public void onBuyClick(int goodsPosition) {
                    if (callBackListener != null) {
                        callBackListener.onGoodsClick(position, goodsPosition);
                    }
                }
            });

            // 去店铺按钮监听
            viewHolder.rlGotoShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBackListener != null) {
                        callBackListener.onShopClick(position);
                    }
                }
            });

        }
    }

    class HomeNearbyShopHolder extends Holder {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_goto_shop)
        AutoRelativeLayout rlGotoShop;
        @BindView(R.id.recycler_hot_goods)
        RecyclerView recyclerHotGoods;


        public HomeNearbyShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * position is the shop row. goodPosition is the index the nested goods adapter reports within
     * that shop's goods_data.
     */
    public interface OnCallBackListener {
        void onShopClick(int position);

        void onGoodsClick(int position, int goodPosition);
    }
}
