/*
 * Shows a list of image URLs as rows, each with delete, move-up and move-down controls. Glide
 * loads each URL into the row's image and shows a placeholder until it arrives. The controls do
 * not change the list themselves. They report the row position to a GoodDetailActionListener,
 * which is left to edit the data. Rows are built through the content-holder hooks of
 * BaseRecyclerAdapter.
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
import com.zhy.autolayout.AutoLinearLayout;

public class SellerAddGoodDetailAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Taken from the parent each time a holder is created; null until the first row is created.
     */
    private Context context;

    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so they can be used right
     * after construction.
     */
    class SellerAddGoodDetailHolder extends Holder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.ll_delete)
        AutoLinearLayout llDelete;
        @BindView(R.id.ll_up)
        AutoLinearLayout llUp;
        @BindView(R.id.ll_down)
        AutoLinearLayout llDown;

        public SellerAddGoodDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private GoodDetailActionListener listener;

    public void setOnItemListener(GoodDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerAddGoodDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_add_good_detail, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, String value) {
        if (holder instanceof SellerAddGoodDetailHolder) {
            SellerAddGoodDetailHolder goodDetailHolder = (SellerAddGoodDetailHolder) holder;

            // Uses the application context, so the load is tied to the application rather than to
            // the screen showing the list. dontAnimate skips the transition when the image
            // arrives.
            Glide.with(MyApplication.getContext()).load(value).placeholder(R.mipmap.place).dontAnimate().into(goodDetailHolder.iv);

            // position is captured when the row is bound, so a click reports the index the row had
            // at that time. After items move, rows must be bound again for the reported indexes to
            // match.
            goodDetailHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            goodDetailHolder.llUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoveUp(position);
                    }
                }
            });

            goodDetailHolder.llDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoveDown(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the entries in dataList.
        return dataList.size();
    }

    public interface GoodDetailActionListener {
        void onDelete(int position);
        void onMoveUp(int position);
        void onMoveDown(int position);
    }
}
