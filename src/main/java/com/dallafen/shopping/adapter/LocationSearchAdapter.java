/*
 * Lists Baidu Map SDK suggestion results as rows, one SuggestionInfo per row.
 * onCreateContentViewHolder inflates item_location_search and keeps the parent's Context.
 * onBindContentViewHolder writes the suggestion's key as the name and its city plus district as
 * the address.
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

public class LocationSearchAdapter extends BaseRecyclerAdapter<SuggestionResult.SuggestionInfo> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new LocationSearchHolder(LayoutInflater
                .from(context).inflate(R.layout.item_location_search, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, SuggestionResult.SuggestionInfo data) {
        if (holder instanceof LocationSearchHolder){
            LocationSearchHolder locationSearchHolder = (LocationSearchHolder) holder;
            locationSearchHolder.tvLocName.setText(data.key);
            // City and district are joined with no separator, e.g. city "A" and district "B" give
            // "AB". A null field appears as the text "null".
            locationSearchHolder.tvAddress.setText(data.city + data.district);
        }
    }

    /**
     * Fields are filled through ButterKnife.bind in the constructor, not when each row is bound.
     */
    class LocationSearchHolder extends Holder {
        @BindView(R.id.tv_loc_name)
        TextView tvLocName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public LocationSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
