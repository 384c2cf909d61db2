package com.dallafen.shopping.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header: a scroll of its list (the child given with
 * setChild) first scrolls the header away, and scrolling back down brings it back once the list
 * is at its top.
 */
public class MyNestedScrollParent extends LinearLayout implements NestedScrollingParent {

    private View child;

    public MyNestedScrollParent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChild(View child) {
        this.child = child;
    }

    /** The height of the header, the part that scrolls away. */
    public int getHeaderHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideHeader = dy > 0 && getScrollY() < getHeaderHeight();
        boolean showHeader = dy < 0 && getScrollY() > 0 && (child == null || !child.canScrollVertically(-1));
        if (hideHeader || showHeader) {
            int scroll = Math.max(0, Math.min(getHeaderHeight(), getScrollY() + dy));
            consumed[1] = scroll - getScrollY();
            scrollTo(0, scroll);
        }
    }
}
