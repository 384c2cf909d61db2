/*
 * Shows a variant's spec strings inside the horizontal list of each add-seckill row, one text chip
 * per string. The row adapter builds a fresh instance on every bind and hands it the strings
 * through setData. Its only field of its own is the context of the last inflated row.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;

/**
 * Description:规格
 */

public class SellerAddSeckillSpecAdapter extends BaseRecyclerAdapter<String> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerTvSelectHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_tv_selected_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, String spec) {
        if (holder instanceof SellerTvSelectHolder) {
            SellerTvSelectHolder h = (SellerTvSelectHolder) holder;
            // The text is shown unchanged, one spec per chip, e.g. a list of "Red" and "XL" gives
            // two chips.
            h.tv.setText(spec);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerTvSelectHolder extends Holder {

        @BindView(R.id.tv)
        TextView tv;

        public SellerTvSelectHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
