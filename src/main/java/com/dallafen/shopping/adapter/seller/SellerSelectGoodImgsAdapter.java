/*
 * Shows a grid of chosen product images, capped at a maximum count. The last entry of the list is
 * a drawable resource id kept as a string, not an image address. Each cell loads its picture
 * through Glide and hides the delete icon on that last entry. Delete, tap and long-press go to an
 * optional OnImgActionListener. setMaxCount must be called before any cell can show, because the
 * cap starts at zero.
 */
package com.dallafen.shopping.adapter.seller;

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
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.RoundImageView;

public class SellerSelectGoodImgsAdapter extends BaseRecyclerAdapter<String> {

    private Context context;
    private boolean selectable = true;
    /**
     * Upper bound used by getItemCount; it defaults to 0, which shows no cells.
     */
    private int maxCount;
    private OnImgActionListener listener;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemListener(OnImgActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSelectGoodImgsHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_select_good_img, parent, false));
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, String mData) {
        if (holder instanceof SellerSelectGoodImgsHolder) {
            SellerSelectGoodImgsHolder viewHolder = (SellerSelectGoodImgsHolder) holder;
            // The last entry holds a drawable resource id instead of an image address
            if (position == dataList.size() - 1) {
                // Integer.valueOf requires the last entry to be a decimal int string, or it throws
                // NumberFormatException.
                Glide.with(MyApplication.getInstance())
                        .load(Integer.valueOf(mData))
                        .placeholder(R.mipmap.place)
                        .dontAnimate()
                        .into(viewHolder.ivEvaluate);
            } else {
                Glide.with(MyApplication.getInstance())
                        .load(mData)
                        .placeholder(R.mipmap.place)
                        .dontAnimate()
                        .into(viewHolder.ivEvaluate);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the last cell's layout doesn't
            // shift.
            viewHolder.ivDelete.setVisibility(position == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            viewHolder.ivEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
            viewHolder.ivEvaluate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onImageLongPress(holder);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: with maxCount 9 and 10 entries, positions 0 to 8 are shown. None of them equals
        // dataList.size() - 1, so the resource-id entry is hidden, and every shown cell loads as
        // an address with its delete icon visible.
        return dataList.size() > maxCount ? maxCount : dataList.size();
    }

    class SellerSelectGoodImgsHolder extends BaseRecyclerAdapter.Holder {

        @BindView(R.id.item_evaluate_comm_img)
        RoundImageView ivEvaluate;
        @BindView(R.id.item_evaluate_comm_delete)
        ImageView ivDelete;

        public SellerSelectGoodImgsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each position-based callback gets the adapter position captured when the cell was bound.
     */
    public interface OnImgActionListener {
        void onDelete(int position);

        void onImageClick(int position);

        void onImageLongPress(RecyclerView.ViewHolder holder);
    }
}
