/*
 * A row of five star images that shows a rating and lets a tap set one. Each star's click handler
 * captures its own number, redraws the row through setStar and then passes that number to the
 * listener, which may be null.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallafen.shopping.R;

/**
 * Five stars in a row: setStar shows a rating, and tapping the n-th star rates n and tells the
 * listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            // Each star keeps its own 1-based number, so the star at index 0 reports 1 and the one
            // at index 4 reports 5.
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setPadding(4, 4, 4, 4);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(star);
                    if (listener != null) {
                        listener.onRatingChanged(star);
                    }
                }
            });
            addView(view);
        }
        // The row starts with every star off.
        setStar(0);
    }

    public void setStar(float star) {
        // A star is on when its index is below the rating, so 2.5 lights indices 0, 1 and 2, and 0
        // lights none.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < star ? R.mipmap.star_on : R.mipmap.star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
