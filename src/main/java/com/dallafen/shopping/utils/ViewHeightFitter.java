package com.dallafen.shopping.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content (the first child of the given content view) above the soft keyboard:
 * while the keyboard covers more than a quarter of the window the content takes only the visible
 * height, and it fills the window again once the keyboard is gone.
 */
public class ViewHeightFitter {

    public static void fit(View content) {
        attach(content);
    }

    public static void attach(final View content) {
        final View child = ((ViewGroup) content).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int visible = frame.bottom - frame.top;
                int full = content.getRootView().getHeight();
                if (visible <= 0 || visible == lastVisible) {
                    return;
                }
                lastVisible = visible;
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
            }
        });
    }
}
