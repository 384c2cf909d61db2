/*
 * Draws the options of one spec group as cells whose colours show whether each option is selected.
 * The selection is a list of positions held here. GoodGuigeAdapter changes it through
 * getSelectedPositions and then asks for the cell to be redrawn. Bind reads the list to choose
 * white text on a blue background or black text on a gray one.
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

import java.util.LinkedList;
import java.util.Map;

public class GoodSubGuigeAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Holds option positions, not option data. contains and remove scan the whole list.
     */
    private LinkedList<Integer> selectedPositions = new LinkedList<>();

    /**
     * Returns this same list object, so any edit by a caller changes what the next bind draws.
     */
    public LinkedList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GoodSubGuigeHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_guige, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> data) {
        if (holder instanceof GoodSubGuigeHolder) {
            final GoodSubGuigeHolder goodSubGuigeHolder = (GoodSubGuigeHolder) holder;

            goodSubGuigeHolder.tvName.setText(data.get("name") + "");
            // Text colour and background both follow the selection, so a recycled cell is fully
            // repainted in either state.
            goodSubGuigeHolder.tvName.setTextColor(selectedPositions.contains(position) ?
                    ContextCompat.getColor(MyApplication.getContext(), R.color.white) :
                    ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
            goodSubGuigeHolder.itemView.setBackground(selectedPositions.contains(position) ?
                    ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_shaixuan_blue_corner3dp) :
                    ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_shaixuan_gray_corner3dp));
        }
    }

    class GoodSubGuigeHolder extends Holder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public GoodSubGuigeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
