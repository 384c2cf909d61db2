/*
 * Shows a list of strings in a dialog with one highlighted row. setSelectedPosition stores an
 * index and refreshes the list, and getView colors that row's text blue and every other row
 * near-black.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.shopping.R;

import java.util.List;

public class DialogReturnAdapter extends BaseAdapter {
   private Context context;
    private List<String> items;
    /**
     * -1 matches no row, so every row shows the default color until a position is set.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the visible rows so that both the old and the new selection repaint.
        notifyDataSetChanged();
    }

    public DialogReturnAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_return_layout, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.item_dialog_return_text);
        // The color is set on every bind, not only on inflate, because a recycled row can still
        // carry the previous highlight.
        textView.setTextColor(i == selectedPosition ? Color.parseColor("#40a2fe") : Color.parseColor("#131313"));
        textView.setText(items.get(i));
        return view;
    }
}
