/*
 * Shows each category map as a titled section holding a three-column grid of its sub-items, taken
 * from the map's "down" list and shown through a nested ClassifySubRightAdapter. Clicks go to one
 * OnClassifyClickListener. A grid tap reports the section position plus the index given by the
 * nested adapter's item callback. A tap on the "all" row reports the section position alone, and
 * taps are dropped while no listener is set.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassifyRightAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Both fields are replaced on every bind, so they hold only the most recently bound section's
     * adapter and list.
     */
    private ClassifySubRightAdapter subAdapter;
    private List<Map<String, Object>> subItems;

    public void setOnItemListener(OnClassifyClickListener onItemListener) {
        listener = onItemListener;
    }

    private OnClassifyClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ClassifyRightHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_classify_right, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if(holder instanceof ClassifyRightHolder) {
            ClassifyRightHolder classifyRightHolder = (ClassifyRightHolder) holder;
            classifyRightHolder.tvTitle.setText("" + item.get("name"));

            // A fresh grid manager and adapter are made on each bind, so a recycled holder shows
            // only the current section's items.
            classifyRightHolder.recyclerGood.setLayoutManager(new GridLayoutManager(context, 3));
            subAdapter = new ClassifySubRightAdapter();
            subItems = new ArrayList<>();
            // "down" must be absent or a list of maps; when it is absent the grid stays empty, and
            // a value that is not a List throws ClassCastException here.
            List<Map<String, Object>> down = (List<Map<String, Object>>) item.get("down");
            if(down != null) {
                subItems.addAll(down);
            }
            subAdapter.setData(subItems);
            classifyRightHolder.recyclerGood.setAdapter(subAdapter);
            subAdapter.setOnItemListener(new OnItemActionListener() {
                @Override
                public void onItemClick(int pos, Object o) {
                    if(listener != null) {
                        // position is the section index captured at bind time; pos comes from the
                        // nested adapter's item callback.
                        listener.onSubItemClick(position, pos);
                    }
                }

                @Override
                public void onItemLongClick(int pos, Object o) {

                }
            });
            classifyRightHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAllClick(position);
                    }
                }
            });
        }
    }

    class ClassifyRightHolder extends Holder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_all)
        AutoLinearLayout llAll;
        @BindView(R.id.recycler_good)
        RecyclerView recyclerGood;

        public ClassifyRightHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClassifyClickListener {
        void onSubItemClick(int position, int pos);
        void onAllClick(int position);
    }
}
