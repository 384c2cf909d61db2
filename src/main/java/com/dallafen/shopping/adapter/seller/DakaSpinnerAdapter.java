/*
 * Supplies a list of strings to an Android spinner or list view, one row per string, inflating
 * item_daka_spinner and putting the string in its date_text view. Row views are reused: the holder
 * made on first inflation is stored as the view's tag and read back on later calls, so
 * findViewById runs once per view.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.shopping.R;

import java.util.List;

public class DakaSpinnerAdapter extends BaseAdapter {

    Context         context;
    List<String>    items;
    LayoutInflater inflter;

    public DakaSpinnerAdapter(Context applicationContext, List<String> items) {
        this.context = applicationContext;
        this.items = items;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DateViewHolder holder;
        // Only a null view is inflated; a non-null one must come from this adapter so that its tag
        // holds a DateViewHolder, otherwise the cast throws.
        if (view == null) {
            view = inflter.inflate(R.layout.item_daka_spinner, viewGroup, false);
            holder = new DateViewHolder();
            holder.dateText = view.findViewById(R.id.date_text);
            view.setTag(holder);
        } else {
            holder = (DateViewHolder) view.getTag();
        }
        String date = items.get(i);
        holder.dateText.setText(date);
        return view;
    }

    public class DateViewHolder {
        TextView dateText;
    }
}
