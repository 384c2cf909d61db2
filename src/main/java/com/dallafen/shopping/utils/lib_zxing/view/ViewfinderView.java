/*
 * Draws a half-transparent mask in four bands around a centred square and outlines the square. The
 * square follows the same three-quarters-of-the-short-side rule as
 * CameraManager.buildLuminanceSource, so the outline marks the part of each frame that is decoded.
 */
package com.dallafen.shopping.utils.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview: dims all but the middle square, three quarters of the short side,
 * where the scanner reads codes, and draws the square's frame.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x80000000;
    private static final int FRAME_COLOR = 0xFF33CC66;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // E.g. a 1080x1920 view gives side 810, left 135, top 555.
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The bands lie above, left of, right of and below the square, so the square itself stays
        // undimmed.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }

    public void drawViewfinder() {
        // Only asks for a redraw; onDraw recomputes the square from the current size.
        invalidate();
    }
}
