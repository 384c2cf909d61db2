/*
 * A FrameLayout that wraps one scrolling target and adds a spinner at its top and one at its
 * bottom. Touch handling uses the target's scroll position to decide whether a vertical drag
 * belongs to the layout. On release, a downward drag starts a refresh and an upward one starts a
 * load-more; each sets a busy flag, shows its spinner and calls the listener. The finish methods
 * clear the flag and hide the spinner, so each cycle needs a matching finish call before the next
 * one of its kind can start.
 */
package com.dallafen.shopping.widget.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view: pulling it down past its top refreshes, pulling it up past its end (or,
 * with auto load-more, scrolling a list to its end) loads more. The screen's listener does the
 * loading and calls finishRefresh / finishLoadMore when the reply is in.
 */
public class RefreshLayout extends FrameLayout {

    /**
     * Starts as an empty listener, so the start and finish paths never need a null check.
     */
    private SimpleRefreshListener listener = new SimpleRefreshListener();
    private final ProgressBar header;
    private final ProgressBar footer;
    private View target;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is taken as the target before the spinners are added, so the
        // target cannot be one of them.
        if (target == null && getChildCount() > 0) {
            setTargetView(getChildAt(0));
        }
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The view whose scroll position decides whether a pull refreshes or loads more. */
    public void setTargetView(View view) {
        target = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy above 0 means the list moved toward its end, and canScrollVertically(1)
                    // being false means it has reached the end.
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(SimpleRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** Refreshes once the screen has been laid out, as if the user had pulled. */
    public void autoRefresh() {
        // Posting moves the start to a later turn of the main thread's queue instead of running it
        // inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void startRefresh() {
        if (refreshing || !enableRefresh) {
            return;
        }
        // The flag is set before the listener runs, so any pull during the listener's work is
        // ignored.
        refreshing = true;
        header.setVisibility(VISIBLE);
        listener.onRefreshStart();
        listener.onRefresh(this);
    }

    public void finishRefresh() {
        // Nothing happens unless a refresh is running, so repeated finish calls do nothing.
        if (refreshing) {
            refreshing = false;
            header.setVisibility(GONE);
            listener.onRefreshComplete();
            listener.onRefreshEnd();
        }
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    private void startLoadMore() {
        // A load-more is refused while either cycle is running or when load-more is disabled.
        if (loadingMore || refreshing || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        listener.onLoadMoreStart();
        listener.onLoadMore(this);
    }

    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setVisibility(GONE);
            listener.onLoadMoreComplete();
            listener.onLoadMoreEnd();
        }
    }

    public void finishLoadmore() {
        finishLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && target != null) {
            float dy = event.getY() - downY;
            // && binds before ||. The gesture is taken when the finger has moved down more than
            // the slop and the target is at its top, or up more than the slop and the target is at
            // its end. With a slop of 24 and a down at y 100, a move to 130 gives dy 30, and it is
            // taken only if the target cannot scroll up.
            return dy > touchSlop && !target.canScrollVertically(-1)
                    || dy < -touchSlop && !target.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop) {
                startRefresh();
            } else if (dy < -touchSlop) {
                startLoadMore();
            }
        }
        // Returning true keeps the rest of the gesture here, so the ACTION_UP check runs.
        return true;
    }
}
