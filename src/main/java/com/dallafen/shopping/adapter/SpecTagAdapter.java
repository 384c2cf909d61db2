/*
 * Supplies the tag views for a flow layout of string options, one inflated label per string. The
 * tag at the position set through setSelectedPosition gets a blue background and white text. Every
 * other tag gets a grey background, and its text colour depends on whether its string is in the
 * selected set. Clicks are passed to an optional OnTagClickListener as the tag's position. The
 * setters only change fields, so new state shows once the layout asks for its views again.
 */
package com.dallafen.shopping.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecTagAdapter extends TagAdapter<String> {

    /**
     * Holds its own copy of the strings from setSelectedItems: each call clears it and adds all of
     * them, so later changes to the caller's set do not reach it.
     */
    private Set<String> selectedItems = new HashSet<String>();
    /**
     * -1 matches no position, so by default every tag is drawn unselected.
     */
    private int selectedPosition = -1;
    private String selectedValue = "1";

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public SpecTagAdapter(List<String> datas) {
        super(datas);
    }

    public void setSelectedItems(Set<String> selected) {
        selectedItems.clear();
        selectedItems.addAll(selected);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private OnTagClickListener itemClickListener;

    public void setOnItemClickListener(OnTagClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(FlowLayout parent, final int position, String value) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_pop_guige, parent, false);
        final TextView textView = (TextView) view.findViewById(R.id.tv_guige);
        textView.setText(value);

        // The highlighted position wins over set membership. A tag at selectedPosition whose
        // string is also in selectedItems is still drawn blue with white text.
        if (selectedPosition == position) {
            textView.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_shaixuan_blue_corner3dp));
            textView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.white));
        } else {
            // items in the selected set are shown greyed out
            textView.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_shaixuan_gray_corner3dp));
            textView.setTextColor(selectedItems.contains(value) ? Color.parseColor("#cccccc") : Color.parseColor("#131313"));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (itemClickListener != null)
                    itemClickListener.onTagClick(position);
            }
        });
        return view;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
