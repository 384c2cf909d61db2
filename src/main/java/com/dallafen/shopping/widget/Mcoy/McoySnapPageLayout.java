/*
 * Switches which page is visible rather than scrolling between them. onInterceptTouchEvent takes a
 * gesture from the visible page only when that page reports it is at the edge and the finger has
 * moved past the touch slop towards the other page. onTouchEvent then snaps on finger-up if the
 * drag from the down point still exceeds the slop. setSnapPages must be called before touches or
 * snapToPage have any effect.
 */
package com.dallafen.shopping.widget.Mcoy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two pages, one above the other: pulling up at the bottom of the top page snaps to the bottom
 * page, pulling down at the top of the bottom page snaps back. The listener hears 1 on snapping
 * to the bottom page and -1 on snapping back to the top.
 */
public class McoySnapPageLayout extends FrameLayout {

    /**
     * A page supplies its view and reports whether its content is scrolled to its top or bottom,
     * which decides when a drag may snap.
     */
    public interface ScrollPage {
        View getView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    public interface OnPageSnapListener {
        void onPageSnapped(int page);
    }

    private ScrollPage topPage;
    private ScrollPage bottomPage;
    private OnPageSnapListener listener;
    /**
     * 0 for the top page, 1 for the bottom page.
     */
    private int currentPage;
    /**
     * Y of the last ACTION_DOWN; both touch methods measure the drag from it.
     */
    private float downY;
    private final int touchSlop;

    public McoySnapPageLayout(Context context) {
        this(context, null);
    }

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drags no longer than the system touch slop never snap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(ScrollPage topPage, ScrollPage bottomPage) {
        this.topPage = topPage;
        this.bottomPage = bottomPage;
        removeAllViews();
        addView(topPage.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottomPage.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts on the top page without telling the listener.
        show(0);
    }

    public void setPageSnapListener(OnPageSnapListener listener) {
        this.listener = listener;
    }

    /** Shows the top page (0) or the bottom page (1). */
    public void snapToPage(int page) {
        // Snapping to the page already shown does nothing and reports nothing.
        if (page != currentPage && topPage != null) {
            show(page);
            if (listener != null) {
                // Page 1 is reported as 1; any other page as -1.
                listener.onPageSnapped(page == 1 ? 1 : -1);
            }
        }
    }

    private void show(int page) {
        currentPage = page;
        topPage.getView().setVisibility(page == 0 ? VISIBLE : GONE);
        bottomPage.getView().setVisibility(page == 1 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (topPage == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A negative dy is an upward drag; e.g. with a slop of 24 px, moving up 30 px at the
            // bottom of the top page gives -30 < -24, so the gesture is intercepted.
            float dy = event.getY() - downY;
            return currentPage == 0 && dy < -touchSlop && topPage.isAtBottom()
                    || currentPage == 1 && dy > touchSlop && bottomPage.isAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // Only drag length and direction decide here; the page-edge test was made when the
            // gesture was intercepted.
            if (currentPage == 0 && dy < -touchSlop) {
                snapToPage(1);
            } else if (currentPage == 1 && dy > touchSlop) {
                snapToPage(0);
            }
        }
        // Returning true keeps the rest of the gesture coming, up to ACTION_UP.
        return true;
    }
}
