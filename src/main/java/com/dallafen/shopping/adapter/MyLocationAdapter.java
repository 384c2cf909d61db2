/*
 * Shows saved addresses as rows from Maps of string keys. onCreateContentViewHolder inflates
 * item_my_location into a MapSearchHolder, and onBindContentViewHolder fills the name, phone and
 * address. The row icon is picked by whether the entry is the default.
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

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

import java.util.Map;

public class MyLocationAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MapSearchHolder(LayoutInflater
                .from(context).inflate(R.layout.item_my_location, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof MapSearchHolder){
            MapSearchHolder mapSearchHolder = (MapSearchHolder) holder;

            // The string form is compared with "1": an Integer 1 counts as default, while a Double
            // 1.0 gives "1.0" and does not.
            String isDefault = data.get("is_default") + "";

            mapSearchHolder.tvName.setText(data.get("full_name") + "");
            mapSearchHolder.tvTel.setText(data.get("tel") + "");
            // Address and house number are joined by one space, e.g. "Main Rd" and 12 give "Main
            // Rd 12". A missing house_number prints "null".
            mapSearchHolder.tvAddress.setText(data.get("address") + " " + data.get("house_number"));
            // Default rows get qhlb_dizhi and all others xzshdz_dizhi. The icon is set on every
            // bind, so a recycled row never keeps the previous row's icon.
            mapSearchHolder.ivDizhi.setImageResource(isDefault.equals("1") ?
                    R.mipmap.qhlb_dizhi : R.mipmap.xzshdz_dizhi);
        }
    }

    /**
     * Holds the four row views. ButterKnife.bind fills them in the constructor through the
     * matching binding class.
     */
    class MapSearchHolder extends Holder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.iv_dizhi)
        AdjustableImageView ivDizhi;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public MapSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
