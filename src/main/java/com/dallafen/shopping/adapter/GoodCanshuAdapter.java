/*
 * Shows a product's parameters as rows of name and value, and each row is filled from one map.
 * onCreateContentViewHolder inflates a row, and the holder binds its views through ButterKnife in
 * its constructor. onBindContentViewHolder then writes the map's "name" and "attr_value" entries
 * into that row.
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

public class GoodCanshuAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on every creation, so it always matches the
        // RecyclerView that the row belongs to.
        context = parent.getContext();
        return new GoodCanshuHolder(LayoutInflater.from(context).inflate(R.layout.item_good_canshu, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof GoodCanshuHolder) {
            GoodCanshuHolder goodCanshuHolder = (GoodCanshuHolder) holder;

            // Appending "" makes a missing key show the text "null" instead of throwing.
            goodCanshuHolder.tvCanshuName.setText(data.get("name") + "");
            goodCanshuHolder.tvCanshuDetail.setText(data.get("attr_value") + "");
        }
    }

    class GoodCanshuHolder extends Holder {

        @BindView(R.id.tv_canshu_name)
        TextView tvCanshuName;
        @BindView(R.id.tv_canshu_detail)
        TextView tvCanshuDetail;

        public GoodCanshuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
