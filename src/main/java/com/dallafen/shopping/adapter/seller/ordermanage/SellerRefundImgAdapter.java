/*
 * Shows a grid or list of refund evidence images, where each item of the base class's dataList is
 * one image URL string. Holders are inflated from a small image layout, and their ImageView is
 * bound with ButterKnife. Glide loads each URL, using the same placeholder while loading and on
 * failure.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;

/*
* 图片
* */

public class SellerRefundImgAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Set from the parent in onCreateContentViewHolder, so it exists before any bind runs.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerRefundImgHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_seller_refund_detail_img, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, String string) {
        if (holder instanceof SellerRefundImgHolder) {
            SellerRefundImgHolder viewHolder = (SellerRefundImgHolder) holder;
            // A null or unreadable URL ends in the error drawable rather than an empty view.
            Glide.with(context).load(string)
                    .placeholder(R.mipmap.place).error(R.mipmap.place).dontAnimate().into(viewHolder.iv);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only content items from dataList.
        return dataList.size();
    }

    /**
     * The iv field is filled through SellerRefundImgAdapter$SellerRefundImgHolder_ViewBinding when
     * ButterKnife.bind is called.
     */
    class SellerRefundImgHolder extends BaseRecyclerAdapter<String>.Holder {
        @BindView(R.id.iv)
        ImageView iv;

        public SellerRefundImgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
