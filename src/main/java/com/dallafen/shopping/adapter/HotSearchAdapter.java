/*
 * Supplies tag views for a flow layout, one per string in the list, each inflated from the
 * hot-search item layout with the string as its label.
 */
package com.dallafen.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchAdapter extends TagAdapter<String> {

    public HotSearchAdapter(List<String> mList) {
        super(mList);
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, String string) {

        // Passing the flow layout as parent with attach false lets the item's layout parameters
        // resolve against it without adding the view here.
        View view = LayoutInflater.from(flowLayout.getContext())
                .inflate(R.layout.item_hot_search, flowLayout, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        tv.setText(string);
        return view;
    }
}
