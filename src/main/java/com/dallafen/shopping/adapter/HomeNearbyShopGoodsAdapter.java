/*
 * Shows nearby-shop goods as rows, each item a Map of string keys, with image, name, price, a hot
 * badge and a buy button. onCreateContentViewHolder inflates the row and keeps the parent's
 * Context. onBindContentViewHolder copies map values into the holder's views. Buy taps go to the
 * listener given to setOnCallBackListener, which gets only the row position and must map it back
 * to its own list.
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

public class HomeNearbyShopGoodsAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeNearbyShopGoodsHolder(LayoutInflater
                .from(context).inflate(R.layout.item_nearby_goods, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> data) {
        if (holder instanceof HomeNearbyShopGoodsHolder){
            HomeNearbyShopGoodsHolder homeNearbyShopGoodsHolder = (HomeNearbyShopGoodsHolder) holder;
            // Values become text by string concatenation, so a missing key shows the text "null".
            // The price gets a yen prefix, e.g. sell_price 9.9 gives "¥9.9".
            homeNearbyShopGoodsHolder.tvGoodName.setText(data.get("name") + "");
            homeNearbyShopGoodsHolder.tvGoodPrice.setText("¥" + data.get("sell_price"));

            // The badge shows only when the value's string form is exactly "1". An Integer 1 shows
            // it, but a Double 1.0 turns into "1.0" and hides it.
            String isHot = data.get("is_hot") + "";
            homeNearbyShopGoodsHolder.tvHot.setVisibility(isHot.equals("1") ? View.VISIBLE : View.GONE);

            // Uses the application context rather than the row's. Shows the place mipmap until the
            // image loads, and dontAnimate skips the fade-in.
            Glide.with(MyApplication.getContext()).load(data.get("image") + "").placeholder(R.mipmap.place).dontAnimate().into(homeNearbyShopGoodsHolder.ivGood);

            // Each bind sets a new listener, which reports the position captured at that bind. The
            // null check makes taps do nothing until a listener is set.
            homeNearbyShopGoodsHolder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBackListener != null)
                        callBackListener.onBuyClick(position);
                }
            });
        }
    }

    class HomeNearbyShopGoodsHolder extends Holder {
        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_hot)
        TextView tvHot;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.btn_buy)
        TextView btnBuy;

        public HomeNearbyShopGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnBuyClickListener callBackListener;

    public void setOnCallBackListener(OnBuyClickListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Callback for buy taps. pos is the adapter position passed to onBindContentViewHolder.
     */
    public interface OnBuyClickListener{
        void onBuyClick(int pos);
    }
}
