/*
 * Lists plain strings in a RecyclerView, one item_seller_sub_spec_manage row per string, with the
 * string set as the row's tv_value text. Data comes through the base adapter's dataList, whose
 * size is the item count.
 */
package com.dallafen.shopping.adapter.seller;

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
 * 商家中心-子规格
 */

public class SellerSubManageSpecAdapter extends BaseRecyclerAdapter<String> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Stored each time a holder is made; the inflater uses the parent's context.
        context = parent.getContext();
        return new SellerSubManageSpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_sub_spec_manage, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, String s) {
        // Holders of any other type are left as they are, so nothing is drawn into them.
        if (holder instanceof SellerSubManageSpecHolder) {
            ((SellerSubManageSpecHolder) holder).tvValue.setText(s);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSubManageSpecHolder extends Holder {
        @BindView(R.id.tv_value)
        TextView tvValue;

        public SellerSubManageSpecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
