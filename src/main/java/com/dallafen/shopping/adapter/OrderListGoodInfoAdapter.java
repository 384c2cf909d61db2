/*
 * Shows a list of goods as images, one ImageView per entry. Each entry's "image" value is loaded
 * with Glide, and taps are reported by position to an optional listener. The caller's list is kept
 * as given and getItemCount reads its size on each call, so changes to the list appear only after
 * a notify call on this adapter.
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
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class OrderListGoodInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied. Each map's "image" entry is the source of the picture.
     */
    private List<Map<String, Object>> goods;
    private GoodInfoItemClickListener itemClickListener;

    public void setOnItemClickListener(GoodInfoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OrderListGoodInfoAdapter(Context context, List<Map<String, Object>> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_layout, parent, false);
        return new GoodInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodInfoHolder imgHolder = (GoodInfoHolder) holder;
        // String concatenation turns a missing "image" entry into the text "null". The placeholder
        // shows while loading, and dontAnimate skips the fade-in. Passing the application context
        // ties the request to the application rather than to a screen.
        Glide.with(MyApplication.getContext()).load("" + goods.get(position).get("image")).placeholder(R.mipmap.place).dontAnimate().into(imgHolder.imageView);
        imgHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodInfoHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public GoodInfoHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_order_shopping_img);
            // Applies AutoUtils to the inflated item after the image view has been found.
            AutoUtils.auto(itemView);
        }
    }

    public interface GoodInfoItemClickListener {
        void onItemClick(int position);
    }
}
