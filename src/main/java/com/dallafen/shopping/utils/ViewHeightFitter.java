/*
 * Watches the global layout of a content view. It sets the first child's height to the distance
 * from the content's top to the bottom of the visible window frame, but only when that distance
 * changes.
 */
package com.dallafen.shopping.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content as tall as the part of the window left visible, so fields above the
 * soft keyboard stay reachable while it is shown.
 */
public class ViewHeightFitter {

    public static void attach(final View content) {
        if (content == null || !(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) {
            return;
        }
        final View child = ((ViewGroup) content).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // The visible bottom moves up while the keyboard is shown; for example, a bottom
                // of 1200 and a top of 80 give 1120.
                int height = visible.bottom - content.getTop();
                if (height > 0 && height != lastHeight && visible.bottom > 0) {
                    lastHeight = height;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    // A height under three quarters of the root is fixed as the child's height,
                    // and anything taller fills the parent. With a root of 1920, 1120 is fixed and
                    // 1500 fills.
                    params.height = height < content.getRootView().getHeight() * 3 / 4 ? height
                            : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                }
            }
        });
    }

    public static void fit(View content) {
        attach(content);
    }
}
