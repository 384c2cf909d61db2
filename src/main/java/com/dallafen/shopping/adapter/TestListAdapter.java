/*
 * Binds each map in the list to a single-text row that shows its "seckillId" value. Holder
 * creation and item positions come from BaseRecyclerAdapter.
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

import com.dallafen.shopping.R;

import java.util.Map;

public class TestListAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> map) {
        if (holder instanceof SearchHolder) {
            SearchHolder searchHolder = (SearchHolder) holder;
            // The regex removes ".0" only at the very end, so an id read as 1024.0 prints as 1024
            // while 10.05 stays intact; a missing key throws.
            searchHolder.tvName.setText(map.get("seckillId").toString().replaceAll("\\.0$", ""));
        }
    }

    class SearchHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public SearchHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
