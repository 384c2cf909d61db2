/*
 * Lists favourited goods from maps, showing the name, the image, a price with two decimals after
 * the yen sign, and a favourite count. Two taps are reported with the row position to the single
 * OnCommodityClickListener: the cancel text calls onCancelCollect and the image calls
 * onImageClick. A tap while no listener is set does nothing.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.RoundImageView;

import java.util.Map;

public class CollectionCommodityAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * This one listener receives both the cancel callback and the image click
     * callback.
     */
    public void setOnCommodityClickListener(OnCommodityClickListener listener) {
        this.listener = listener;
    }

    private OnCommodityClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CollectionCommodityViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_collection_commodity_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if(holder instanceof CollectionCommodityViewHolder) {
            CollectionCommodityViewHolder collectionCommodityViewHolder = (CollectionCommodityViewHolder) holder;
            // Parses through the string form, so both 12.5 and "12.5" work; a missing key yields
            // "null", and that or any non-numeric text makes Double.valueOf throw
            // NumberFormatException.
            double price = Double.valueOf(item.get("sell_price") + "");
            // Example: 12.5 is shown as ¥12.50. String.format uses the default locale, so some
            // locales print a comma as the decimal separator.
            collectionCommodityViewHolder.tvGoodPrice.setText("\u00A5" + String.format("%.2f", price));
            // A numeric favourite count is shown as a whole number, so a double from parsed JSON
            // appears as "3收藏".
            Object favorite = item.get("favorite");
            // Any non-Number value, including null, is concatenated as it is, so an absent key
            // shows "null收藏"; longValue truncates, so 3.7 shows as 3.
            collectionCommodityViewHolder.tvCollectNum.setText((favorite instanceof Number
                    ? String.valueOf(((Number) favorite).longValue()) : favorite) + "收藏");
            collectionCommodityViewHolder.itemCollectionName.setText("" + item.get("name"));
            Glide.with(MyApplication.getContext())
                    .load("" + item.get("image"))
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(collectionCommodityViewHolder.ivGood);
            // Listeners are rebuilt on every bind, replacing the recycled holder's old ones, so
            // the captured position always matches the row now shown.
            collectionCommodityViewHolder.tvCancelCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onCancelCollect(position);
                    }
                }
            });
            collectionCommodityViewHolder.ivGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
        }
    }

    /**
     * The fields are not private because ButterKnife's binding class assigns them directly from
     * the same package.
     */
    class CollectionCommodityViewHolder extends Holder {

        @BindView(R.id.iv_good)
        RoundImageView ivGood;
        @BindView(R.id.item_collection_name)
        TextView itemCollectionName;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.tv_collect_num)
        TextView tvCollectNum;
        @BindView(R.id.tv_cancel_collect)
        TextView tvCancelCollect;

        public CollectionCommodityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCommodityClickListener {
        void onCancelCollect(int position);

        void onImageClick(int position);
    }
}
