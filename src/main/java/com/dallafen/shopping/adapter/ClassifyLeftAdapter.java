/*
 * Renders category maps as menu rows that show each map's "name". The row whose position equals
 * selectedIndex gets a background drawable and white text, and every other row gets no background
 * and black text. Callers move the highlight with setSelectedIndex.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.LogUtils;

import java.util.Map;

public class ClassifyLeftAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any selection; an index past the end
     * highlights no row.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row, because both the old and the new highlighted rows must redraw.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ClassifyLeftHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_classify_left, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if(holder instanceof ClassifyLeftHolder) {
            ClassifyLeftHolder classifyLeftHolder = (ClassifyLeftHolder) holder;
            LogUtils.log("jc", "mIndex" + selectedIndex);
            classifyLeftHolder.tvMenu.setText("" + item.get("name"));
            // Each branch sets both background and colour, because a recycled holder would
            // otherwise keep the look of the row it showed before.
            classifyLeftHolder.tvMenu.setBackground(selectedIndex == position ?
                    ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.personal_collection_alpha_bg) : null);
            classifyLeftHolder.tvMenu.setTextColor(selectedIndex == position ?
                    ContextCompat.getColor(MyApplication.getContext(), R.color.white) :
                    ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
        }
    }

    class ClassifyLeftHolder extends Holder {

        @BindView(R.id.tv_menu)
        TextView tvMenu;

        public ClassifyLeftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
