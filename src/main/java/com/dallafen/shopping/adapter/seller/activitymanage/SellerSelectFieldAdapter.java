/*
 * Shows a single-choice list of options, each labelled by its map's time value. selectedPosition
 * marks the one highlighted row. When the caller sets it, every row is redrawn so the old choice
 * loses its highlight. Taps only report the row's position to a FieldSelectListener, so the
 * listener must call setSelectedPosition to change the selection.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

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
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.application.MyApplication;

import java.util.Map;

public class SellerSelectFieldAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    private FieldSelectListener listener;
    /**
     * The value -1 means nothing is selected, since no row position is negative.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds both the previously selected row and the new one. For example,
        // moving the selection from 2 to 5 restyles both rows 2 and 5.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemListener(FieldSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSelectFieldHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_select_field, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SellerSelectFieldHolder) {
            SellerSelectFieldHolder selectFieldHolder = (SellerSelectFieldHolder) holder;
            selectFieldHolder.tv.setText(map.get("time") + "");
            // Both branches set text colour and background, so a recycled row never keeps the
            // highlight of an earlier item.
            if (selectedPosition == position) {
                selectFieldHolder.tv.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.white));
                selectFieldHolder.tv.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_blue_corner_circle));
            } else {
                selectFieldHolder.tv.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
                selectFieldHolder.tv.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_bggray_corner_circle));
            }

            // A click does not change selectedPosition itself. Without a listener, a tap has no
            // visible effect.
            selectFieldHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSelectFieldHolder extends BaseRecyclerAdapter<Map<String,Object>>.Holder{

        @BindView(R.id.tv)
        TextView tv;

        public SellerSelectFieldHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface FieldSelectListener {

        void onItemSelected(int position);

    }
}
