/*
 * Shows the detail list of a seckill, one row per Map, where each row holds a nested horizontal
 * list of its selected specs. On every bind it reads the row's mSelect value and copies it into a
 * new list. It hands that list to a fresh SellerAddSeckillSpecAdapter attached to the row's inner
 * RecyclerView. Of the views bound in the holder, only that RecyclerView is filled here.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellerSeckillDetailAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Set when a holder is created and read at bind time for the inner layout manager. Binding
     * therefore depends on creation having run first, which RecyclerView ensures.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSpecSetHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_seckill_detail, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> map) {
        if (holder instanceof SellerSpecSetHolder) {
            SellerSpecSetHolder specSetHolder = (SellerSpecSetHolder) holder;
            // A new layout manager and adapter are attached on each bind, so a recycled row never
            // shows the previous item's specs.
            specSetHolder.recyclerSpec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            SellerAddSeckillSpecAdapter adapter = new SellerAddSeckillSpecAdapter();
            // The inner adapter receives this copy, not the map's own list. A missing or empty
            // mSelect leaves the copy empty, so the inner list shows nothing instead of failing on
            // null.
            List mSelect = new ArrayList<>();
            // A value under mSelect that is not a List throws ClassCastException at this cast.
            List select = (List) map.get("mSelect");
            if (select != null && select.size() > 0) {
                mSelect.addAll(select);
            }
            adapter.setData(mSelect);
            specSetHolder.recyclerSpec.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSpecSetHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.recycler_spec)
        RecyclerView recyclerSpec;
        @BindView(R.id.tv_good_no)
        TextView tvGoodNo;
        @BindView(R.id.tv_sell_price)
        TextView tvSellPrice;
        @BindView(R.id.tv_seckill_price)
        TextView tvSeckillPrice;
        @BindView(R.id.tv_sekill_num)
        TextView tvSekillNum;
        @BindView(R.id.tv_field)
        TextView tvField;
        @BindView(R.id.ll_field)
        AutoLinearLayout llField;
        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.tv_time_end)
        TextView tvTimeEnd;
        @BindView(R.id.ll_time)
        AutoLinearLayout llTime;
        @BindView(R.id.ll_spec)
        AutoLinearLayout llSpec;

        public SellerSpecSetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
