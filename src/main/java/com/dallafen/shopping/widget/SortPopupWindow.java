package com.dallafen.shopping.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The drop-down of sort choices under the goods list's sort bar.
 */
public class SortPopupWindow extends PopupWindow {

    public SortPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
