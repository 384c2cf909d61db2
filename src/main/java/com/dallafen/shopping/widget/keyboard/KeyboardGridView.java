/*
 * A three-column number pad built from a fixed key list, each key shown as a centred text cell. A
 * tap maps its grid position back to that list. The blank key does nothing, and so does any tap
 * while no listener is set. The last key reports delete, and every other key reports its own digit
 * text.
 */
package com.dallafen.shopping.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A number pad for entering a password: three columns of keys 1 to 9, then an empty key, 0 and
 * delete. Taps on a number or on delete go to the listener.
 */
public class KeyboardGridView extends GridView {

    /**
     * Twelve keys in row order: index 9 is the blank cell, index 10 is 0, and the last index is
     * delete, which the click handler finds by position.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private OnKeyBoardClickListener listener;

    public KeyboardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, KEYS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the cast holds and only its gravity
                // is changed.
                TextView key = (TextView) super.getView(position, convertView, parent);
                key.setGravity(Gravity.CENTER);
                return key;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null || KEYS[position].isEmpty()) {
                    return;
                }
                if (position == KEYS.length - 1) {
                    listener.onDeleteClick();
                } else {
                    listener.onNumberClick(KEYS[position]);
                }
            }
        });
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardClickListener {
        void onNumberClick(String number);

        void onDeleteClick();
    }
}
