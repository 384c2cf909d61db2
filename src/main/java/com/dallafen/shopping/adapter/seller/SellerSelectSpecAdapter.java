/*
 * Shows selectable product specs, one row per map, with a check icon, the spec name and its values
 * joined by slashes. Rows are inflated from item_seller_select_spec, and binding reads the
 * "isSelect", "name" and "content" entries of each map.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class SellerSelectSpecAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSelectSpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_select_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> mData) {
        if (holder instanceof SellerSelectSpecHolder) {
            SellerSelectSpecHolder viewHolder = (SellerSelectSpecHolder) holder;

            // The map value is turned into a string, so a missing key gives "null". Both "null"
            // and "false" show the empty circle, and any other value shows the checked one.
            String isSelect = mData.get("isSelect") + "";
            viewHolder.ivSelect.setImageResource(isSelect.equals("null") || isSelect.equals("false") ? R.mipmap.gouwuche_quan : R.mipmap.gouwuche_quan2);
            viewHolder.tvName.setText(mData.get("name") + "");

            List<String> s = (List<String>) mData.get("content");
            // Joins the values: ["S", "M", "L"] builds "/S/M/L", and dropping the first character
            // gives "S/M/L". A null or empty list leaves the text empty.
            StringBuilder builder = new StringBuilder();
            if (s != null && s.size() > 0) {
                for (int i = 0; i < s.size(); i++) {
                    builder.append("/" + s.get(i));
                }
            }
            // This guard is needed because deleteCharAt(0) throws on an empty builder.
            if (builder.length() > 0) {
                builder.deleteCharAt(0);
            }
            viewHolder.tvContents.setText(builder.toString());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSelectSpecHolder extends BaseRecyclerAdapter.Holder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_contents)
        TextView tvContents;
        @BindView(R.id.ll_select)
        AutoLinearLayout llSelect;

        public SellerSelectSpecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
