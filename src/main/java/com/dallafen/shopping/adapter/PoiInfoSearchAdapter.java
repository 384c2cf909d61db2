/*
 * Lists Baidu map POI search results, one row per PoiInfo, showing its name and its address.
 * Inflation and binding are split across the two content hooks of BaseRecyclerAdapter. A holder of
 * any other type is left untouched during binding.
 */
package com.dallafen.shopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dallafen.shopping.R;

public class PoiInfoSearchAdapter extends BaseRecyclerAdapter<PoiInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_search_location, parent, false);
        return new PoiInfoSearchHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, final PoiInfo poiInfo) {
        if (holder instanceof PoiInfoSearchHolder) {

            PoiInfoSearchHolder searchHolder = (PoiInfoSearchHolder) holder;

            searchHolder.tvLocName.setText(poiInfo.name);
            // When the address is null or blank, the name is shown in its place.
            if (poiInfo.address == null || TextUtils.isEmpty(poiInfo.address.trim())) {
                searchHolder.tvAddress.setText(poiInfo.name);
            } else {
                searchHolder.tvAddress.setText(poiInfo.address);
            }
        }
    }


    /**
     * The fields are package-private so that the binding class can set them directly.
     */
    class PoiInfoSearchHolder extends Holder {
        @BindView(R.id.tv_loc_name)
        TextView tvLocName;
        @BindView(R.id.tv_address)
        TextView tvAddress;


        public PoiInfoSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
