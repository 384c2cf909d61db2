/*
 * Shows each map in a RecyclerView as one item_seller_tv_selected_spec row whose text is the map's
 * name value. Items come from the base adapter's dataList, and its size gives the count.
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

import java.util.Map;

public class SellerTvSelectAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored each time a holder is created and used to inflate the
        // row.
        context = parent.getContext();
        return new SellerTvSelectHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_tv_selected_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> stringObjectMap) {
        // Only holders of this class are filled; a missing name shows as the text null, because
        // concatenating null gives "null".
        if (holder instanceof SellerTvSelectHolder) {
            ((SellerTvSelectHolder) holder).tv.setText(stringObjectMap.get("name") + "");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerTvSelectHolder extends Holder {
        @BindView(R.id.tv)
        TextView tv;

        public SellerTvSelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
