/*
 * Shows the small product images of a seller order as a RecyclerView strip, one per URL in the
 * list given to the constructor. Each bind loads the URL with Glide and sets a click listener that
 * reports the row position to an optional OnItemClickListener. The holder finds its ImageView
 * once, and AutoUtils adjusts the inflated item.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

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

/**
 * 卖家 -- 订单 -- 商品图片（小图）
 **/

public class SubSellerOrderGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> imageUrls;
    /**
     * Optional. Taps do nothing until it is set, and it can be replaced at any time because it is
     * read on each click.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public SubSellerOrderGoodsAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View linearLayout = LayoutInflater.from(context).inflate(R.layout.item_order_multi_good, viewGroup, false);
        return new ImageViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The same placeholder covers loading and failure, so an empty or bad URL still shows an
        // image.
        Glide.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.place).error(R.mipmap.place).dontAnimate().into(((ImageViewHolder) viewHolder).image);
        ((ImageViewHolder) viewHolder).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind, which goes stale if items are
                    // inserted or removed without a full rebind.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the list passed in, so the owner must notify after changing it.
        return imageUrls.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_order_shopping_img);
            // Runs once per holder, so recycled views are not adjusted again.
            AutoUtils.auto(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
