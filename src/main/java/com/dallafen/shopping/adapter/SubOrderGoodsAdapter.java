/*
 * Shows the goods images of one order as a list of thumbnails and reports a tap on an image, with
 * its position, to an optional GoodsClickListener. Each item is a map that is read only for
 * "sku_image". The context passed to the constructor is used both to inflate rows and to load
 * images.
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

/**订单-多个产品适配器
 */
public class SubOrderGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and must not be null, since getItemCount returns its size directly.
     */
    private List<Map<String, Object>> goodsList;

    public interface GoodsClickListener {
        void onItemClick(int position);
    }

    private GoodsClickListener listener;

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    public SubOrderGoodsAdapter(Context context, List<Map<String, Object>> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored constructor context instead of the parent's context.
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_multi_good, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loads the raw "sku_image" value; the same placeholder image is shown while loading and
        // on failure, and dontAnimate makes recycled thumbnails switch without a fade.
        Glide.with(this.context).load(goodsList.get(position).get("sku_image"))
                .placeholder(R.mipmap.place).error(R.mipmap.place).dontAnimate().
                into(((GoodsViewHolder) holder).imageView);

        ((GoodsViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound; each bind sets a new click
                // listener, replacing the one left on a recycled holder by an earlier row.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.goodsList.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.item_order_shopping_img);
            AutoUtils.auto(itemView);
        }
    }
}
