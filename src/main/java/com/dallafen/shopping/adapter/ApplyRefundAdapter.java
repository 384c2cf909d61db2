/*
 * Lists refund groups, one row per map, each with a "data" list of goods and an "isAllSelected"
 * Boolean, and shows the goods in a nested list. BaseRecyclerAdapter calls the create and bind
 * hooks here. Each bind builds a fresh SubApplyRefundAdapter for the group's goods and passes its
 * selection changes, and taps on the select-all icon, to the OnRefundSelectListener. The adapter
 * never changes selection itself: the host updates the maps and rebinds to show the new state.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class ApplyRefundAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    private ApplyRefundAdapter.OnRefundSelectListener onSelectListener;

    public void setOnAllClickListener(ApplyRefundAdapter.OnRefundSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context kept here is read on bind to build the nested list's layout manager;
        // RecyclerView always creates a holder before binding it.
        this.context = parent.getContext();
        return new ApplyRefundHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_refund, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof ApplyRefundHolder) {
            ApplyRefundHolder applyRefundHolder = (ApplyRefundHolder) holder;
            applyRefundHolder.tvShopName.setText("胡来超市" + position);
            // Layout manager and child adapter are replaced on every bind, so a recycled row never
            // shows the previous group's goods.
            applyRefundHolder.recyclerGood.setLayoutManager(new LinearLayoutManager(context));
            final SubApplyRefundAdapter adapter = new SubApplyRefundAdapter();
            List<Map<String, Object>> data = (List<Map<String, Object>>) item.get("data");
            adapter.setData(data);

            applyRefundHolder.recyclerGood.setAdapter(adapter);
            adapter.setRefundSelectListener(new SubApplyRefundAdapter.RefundSelectListener() {
                @Override
                public void onSelectChanged(int subPosition, boolean isChecked) {
                    if (onSelectListener != null) {
                        // Reports the outer group position together with the row inside the group,
                        // so the host can find the goods entry in that group's "data" list.
                        onSelectListener.onItemSelected(position, subPosition, isChecked);
                    }
                }

                @Override
                public void onNumIncrease(int subPosition) {

                }

                @Override
                public void onNumDecrease(int subPosition) {

                }

                @Override
                public void onNumDelete(int subPosition) {

                }
            });

            // The map must hold a Boolean here, since unboxing a missing value throws. A tap asks
            // for the opposite state, e.g. false asks the host to select all.
            final boolean isAllSelected = (boolean) item.get("isAllSelected");
            applyRefundHolder.ivSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectListener != null) {
                        onSelectListener.onSelectAll(position, !isAllSelected);
                    }
                }
            });
            applyRefundHolder.ivSelectAll.setImageResource(isAllSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
        }
    }

    public interface OnRefundSelectListener {
        void onItemSelected(int position, int subposition, boolean isSelected);

        void onSelectAll(int position, boolean isSelected);
    }

    /**
     * Its views are filled in by ButterKnife.bind through the binding class keyed to this holder.
     */
    class ApplyRefundHolder extends BaseRecyclerAdapter.Holder {

        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.ll_select_allgoods)
        AutoLinearLayout llSelectAllgoods;
        @BindView(R.id.iv_select_all)
        ImageView ivSelectAll;
        @BindView(R.id.recycler_good)
        RecyclerView recyclerGood;

        public ApplyRefundHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
