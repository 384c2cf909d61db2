/*
 * Shows commodity images, one ImageView per map, loading each map's "sku_image" value with Glide
 * and reporting taps by position to an optional listener. OrderDetailAdapter builds one of these
 * for each order row, sets it on a five-column grid, and forwards its taps to the shop-action
 * listener.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class OrderListImgAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference. getItemCount reads its size on each call.
     */
    private List<Map<String, Object>> images;
    private ImgItemClickListener itemClickListener;

    public void setOnItemClickListener(ImgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OrderListImgAdapter(Context context, List<Map<String, Object>> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the context passed to the constructor, not the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_layout, parent, false);
        return new ImgHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The value goes to Glide as it is, without the string conversion the goods adapter uses.
        // The same image serves as the placeholder while loading and as the error image when a
        // load fails.
        Glide.with(context).load(images.get(position).get("sku_image")).placeholder(R.mipmap.place).error(R.mipmap.place).dontAnimate().into(((ImgHolder) holder).imageView);

        ((ImgHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImgHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_order_shopping_img);
            AutoUtils.auto(itemView);
        }
    }

    /**
     * position is the one passed to onBindViewHolder when the tapped holder was last bound.
     */
    public interface ImgItemClickListener {
        void onItemClick(int position);
    }
}
