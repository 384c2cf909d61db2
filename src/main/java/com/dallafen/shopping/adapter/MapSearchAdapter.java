/*
 * Lists Baidu Map SDK suggestion results in item_map_search_location rows.
 * onCreateContentViewHolder inflates the row and keeps the parent's Context.
 * onBindContentViewHolder fills the name from the suggestion's key, and the address from city and
 * district.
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

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.dallafen.shopping.R;

public class MapSearchAdapter extends BaseRecyclerAdapter<SuggestionResult.SuggestionInfo> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MapSearchHolder(LayoutInflater
                .from(context).inflate(R.layout.item_map_search_location, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, SuggestionResult.SuggestionInfo data) {
        if (holder instanceof MapSearchHolder){
            MapSearchHolder mapSearchHolder = (MapSearchHolder) holder;
            mapSearchHolder.tvLocName.setText(data.key);
            // City and district are concatenated directly, e.g. "A" and "B" give "AB". A null one
            // is printed as "null".
            mapSearchHolder.tvAddress.setText(data.city + data.district);
        }
    }

    class MapSearchHolder extends Holder {
        @BindView(R.id.tv_loc_name)
        TextView tvLocName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public MapSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
