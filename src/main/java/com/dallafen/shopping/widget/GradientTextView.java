/*
 * Sets a horizontal LinearGradient, spanning the view's width, on the text paint. The shader holds
 * fixed pixel end points, so it is rebuilt both when the colours are set and whenever the size
 * changes.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a left-to-right gradient of the given colours.
 */
public class GradientTextView extends TextView {

    private int[] colors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorList(int[] colors) {
        this.colors = colors;
        // Before layout the width is 0 and nothing is applied; onSizeChanged applies the gradient
        // once the width is known.
        applyGradient(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width) {
        // LinearGradient needs at least two colours and a real width; otherwise the paint keeps
        // whatever shader or colour it had.
        if (colors != null && colors.length > 1 && width > 0) {
            // Null positions spread the colours evenly, e.g. three colours at 0, half and full
            // width; CLAMP keeps the end colours past the ends.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        }
    }
}
