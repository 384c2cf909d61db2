/*
 * A FrameLayout holding three children, the wrapped content, a ProgressBar and an error TextView;
 * show keeps only one of them visible. create puts the layout into the content's parent at the
 * content's index with its layout params, then moves the content inside, so the surrounding layout
 * is unchanged. The show methods may be called in any order, and the retry listener runs on taps
 * of the error text.
 */
package com.dallafen.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a view (or an activity's whole content) and shows, in its place, the content, a loading
 * spinner, or an error text that retries when tapped.
 */
public class LoadingLayout extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView errorView;
    private View contentView;

    /**
     * Private: layouts are made only through create, which places them and sets the content view.
     */
    private LoadingLayout(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        // Default error text; setErrorText replaces it.
        errorView.setText("加载失败，点击重试～");
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both start hidden, so the content shows until a show method is called.
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Puts a loading layout where the view stands in its parent, with the view inside it.
     */
    public static LoadingLayout create(View view) {
        LoadingLayout layout = new LoadingLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // Index and params are read before removeView, so the layout takes the content's exact
            // slot and size in the parent.
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(layout, index, params);
        }
        layout.contentView = view;
        // Index 0 keeps the content beneath the spinner and error text, which the FrameLayout
        // draws above it.
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Wraps the activity's content view.
     */
    public static LoadingLayout create(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Wraps the activity's first content child, so the loading and error views cover its whole
        // content.
        if (content.getChildCount() > 0) {
            return create(content.getChildAt(0));
        }
        // With no content yet, the layout has no content view; showContent then hides the spinner
        // and error and shows nothing.
        LoadingLayout layout = new LoadingLayout(activity);
        content.addView(layout);
        return layout;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setErrorText(String text) {
        errorView.setText(text);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(contentView);
    }

    public boolean isShowingError() {
        // Read from visibility, so it is true only between showError and the next show call.
        return errorView.getVisibility() == VISIBLE;
    }

    private void show(View shown) {
        // contentView is null for a layout made from an activity that had no content.
        if (contentView != null) {
            contentView.setVisibility(shown == contentView ? VISIBLE : GONE);
        }
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }
}
