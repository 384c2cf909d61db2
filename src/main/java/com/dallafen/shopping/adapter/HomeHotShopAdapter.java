/*
 * Shows hot shops in a list. The create step inflates the shop item layout with the parent's
 * context. The bind step reads "shop_name", "home_label" and "logo" from the row's map into the
 * holder's views. The label text is given a two-color gradient on every bind.
 */
package com.dallafen.shopping.adapter;

import android.graphics.Color;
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
import com.dallafen.shopping.widget.GradientTextView;

import java.util.Map;

public class HomeHotShopAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private OnShopClickListener listener;

    public void setOnShopClickListener(OnShopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_shop1, parent, false);
        return new HomeHotShopHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> observable) {
        if (holder instanceof HomeHotShopHolder) {
            HomeHotShopHolder homeHotShopHolder = (HomeHotShopHolder) holder;

            // Missing keys show as the text "null" because of the string concatenation.
            homeHotShopHolder.tvName.setText(observable.get("shop_name") + "");
            homeHotShopHolder.tvGoShop.setText(observable.get("home_label") + "");

            // The placeholder shows until Glide delivers the logo, and loading is tied to the
            // application, not the screen.
            Glide.with(MyApplication.getInstance())
                    .load(observable.get("logo") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(homeHotShopHolder.ivLogo);

            // The same two colors are passed on every bind, so each recycled holder shows the same
            // gradient whatever it displayed before.
            homeHotShopHolder.tvGoShop.setColorList(new int[]{Color.parseColor("#e11ac6"), Color.parseColor("#f94957")});

        }
    }

    class HomeHotShopHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_go_shop)
        GradientTextView tvGoShop;

        /**
         * ButterKnife.bind fills the three annotated fields from the item view before any bind
         * reads them.
         */
        public HomeHotShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnShopClickListener {

    }
}
