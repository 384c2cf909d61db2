/*
 * Lists favourited shops from maps, showing "shop_name", a Glide-loaded logo, and a follower count
 * read from the capitalised "Favorite" key. The cancel text and the logo pass the row position to
 * the OnWholesalerClickListener as onCancelCollect and onLogoClick. Taps are dropped while no
 * listener is set.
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

public class CollectionWholesalerAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    public void setOnWholesalerClickListener(OnWholesalerClickListener listener) {
        this.listener = listener;
    }

    private OnWholesalerClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CollectionWholesalerViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_collection_wholesaler_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if(holder instanceof CollectionWholesalerViewHolder) {
            CollectionWholesalerViewHolder collectionWholesalerViewHolder = (CollectionWholesalerViewHolder) holder;
            collectionWholesalerViewHolder.itemCollectionName.setText("" + item.get("shop_name"));
            // Example: a parsed double 12.0 prints as "12.0" and becomes "12", giving "12人关注". A
            // missing key makes toString throw NullPointerException, unlike the "" + concatenation
            // used for the other fields.
            String guanzhu = item.get("Favorite").toString().replace(".0", "");
            collectionWholesalerViewHolder.tvGuanzhu.setText(guanzhu + "人关注");
            // Loads through the application context; a missing "logo" key loads the string "null"
            // while the placeholder stays visible.
            Glide.with(MyApplication.getContext())
                    .load("" + item.get("logo"))
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(collectionWholesalerViewHolder.ivLogo);
            // Rebuilt on each bind, so the captured position follows the item currently in this
            // recycled holder.
            collectionWholesalerViewHolder.tvCancelCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onCancelCollect(position);
                    }
                }
            });
            collectionWholesalerViewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onLogoClick(position);
                    }
                }
            });
        }
    }

    /**
     * The fields stay package-visible so the ButterKnife binding class in this package can assign
     * them.
     */
    class CollectionWholesalerViewHolder extends Holder {

        @BindView(R.id.iv_logo)
        RoundImageView ivLogo;
        @BindView(R.id.tv_cancel_collect)
        TextView tvCancelCollect;
        @BindView(R.id.item_collection_name)
        TextView itemCollectionName;
        @BindView(R.id.tv_guanzhu)
        TextView tvGuanzhu;

        public CollectionWholesalerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnWholesalerClickListener {
        void onCancelCollect(int position);

        void onLogoClick(int position);
    }
}
