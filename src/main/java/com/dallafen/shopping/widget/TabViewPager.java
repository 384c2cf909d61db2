/*
 * ViewPager that ignores touch and changes pages only from code. swipeEnabled is always false, so
 * both touch methods return false without calling super, and the pager never intercepts or handles
 * a drag. The one-argument setCurrentItem jumps without smooth scrolling, while the two-argument
 * one passes its flag through.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager with swiping disabled and without page switch animation
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean swipeEnabled = false;

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (swipeEnabled) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (swipeEnabled) && super.onTouchEvent(event);
    }
}
