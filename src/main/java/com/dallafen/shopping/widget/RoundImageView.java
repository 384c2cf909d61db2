/*
 * Image view that clips its picture to a circle or rounded rectangle, then draws a tint overlay
 * and an optional border in the same shape. onDraw pulls a Bitmap out of the drawable, masks it in
 * an offscreen layer, and falls back to normal ImageView drawing when none is found. The overlay
 * is transparent until a touch goes down, when onTouchEvent raises its alpha to pressedAlpha, and
 * it is cleared again on release or cancel. Shape sizes come from viewWidth and viewHeight, which
 * onSizeChanged keeps current.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dallafen.shopping.R;

public class RoundImageView extends AppCompatImageView {

    private int fillColor;
    private int pressedAlpha;

    private int viewWidth;
    private int viewHeight;
    private int cornerRadius;
    private int shapeType;
    private int borderWidth;
    private int borderColor;

    private Paint overlayPaint;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Defaults, each overridable from XML: overlay alpha 0x40 of 255 while pressed, a corner
        // radius of 16 raw pixels, shape type 1 (rounded rectangle; 0 is a circle) and no border.
        pressedAlpha = 0x40;
        fillColor = getResources().getColor(R.color.bg_gray);
        cornerRadius = 16;
        shapeType = 1;
        borderWidth = 0;
        borderColor = getResources().getColor(R.color.red);

        // 读取自定义的属性值
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            fillColor = array.getColor(R.styleable.RoundImageView_riv_fill_color, fillColor);
            pressedAlpha = array.getInteger(R.styleable.RoundImageView_riv_pressed_alpha, pressedAlpha);
            cornerRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_corner_radius, cornerRadius);
            shapeType = array.getInteger(R.styleable.RoundImageView_riv_shape_type, shapeType);
            borderWidth = array.getDimensionPixelOffset(R.styleable.RoundImageView_riv_border_width, borderWidth);
            borderColor = array.getColor(R.styleable.RoundImageView_riv_border_color, borderColor);
            array.recycle();
        }

        // 填充颜色画笔设置
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(fillColor);
        // setColor also takes the alpha from fillColor, so the zero alpha has to come after it for
        // the overlay to start invisible.
        overlayPaint.setAlpha(0);
        overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 初始化默认属性值
        setClickable(true);
        setDrawingCacheEnabled(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A zero size would give a zero scale factor for the resized bitmap, so drawing stops
        // early.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        Bitmap b = null;
        // Classes are compared exactly, so a subclass of these drawables matches no branch and is
        // drawn by the ImageView itself, unclipped.
        if (drawable.getClass() == GlideBitmapDrawable.class){
            b = ((GlideBitmapDrawable) drawable).getBitmap();
        } else if (drawable.getClass() == BitmapDrawable.class){
            b = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable.getClass() == SquaringDrawable.class){
            b = ((GlideBitmapDrawable) ((SquaringDrawable) drawable).getCurrent()).getBitmap();
        }

        if (b != null) {
            drawClippedBitmap(canvas, b);
        } else {
            super.onDraw(canvas);
        }

        // The overlay and border are drawn whether or not the bitmap was clipped.
        drawFill(canvas);

        drawBorder(canvas);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        postInvalidate();
    }

    // 把Bitmap剪辑成需要的形状，并显示到屏幕
    private void drawClippedBitmap(Canvas canvas, Bitmap bitmap){

        // 初始化画笔
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // 设置图像的叠加模式
        PorterDuffXfermode AtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // The offscreen layer makes SRC_IN act only against the mask drawn into it; restore at the
        // end composites the layer onto the view.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // 绘制剪辑形状
        if (shapeType == 0){
            // The radius is half the width, so in a view wider than it is tall the circle runs
            // past the top and bottom edges.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paint);
        }
        else{
            RectF rect = new RectF(0,0, this.getWidth(), this.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        // 绘制图像 mode 只会显示交集部分
        paint.setXfermode(AtopMode);
        // 获取跟清晰的图像采样
        float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
        float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap b =  Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 绘制剪辑后的图像，叠加显示
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    // 绘制覆盖上去的颜色
    private void drawFill(Canvas canvas) {
        // Only shape types 0 and 1 get an overlay; the clip and the border treat every non-zero
        // value as a rounded rectangle.
        if (shapeType == 0){
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, overlayPaint);
        }else if (shapeType == 1){
            RectF rect = new RectF(0,0, viewWidth, viewHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, overlayPaint);
        }
    }

    // 绘制边框
    private void drawBorder(Canvas canvas){

        // The stroke is centred on the shape's outline, so about half of borderWidth lies outside
        // the view.
        if (borderWidth <= 0){
            return;
        }

        // 初始化一张画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setAntiAlias(true);

        if (shapeType == 0){
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paint);
        }else{
            RectF rect = new RectF(0,0, this.getWidth(), this.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Actions other than down, up and cancel still invalidate but keep the overlay's current
        // alpha.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press shows the overlay; release or a cancelled gesture hides it.
                overlayPaint.setAlpha(pressedAlpha);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overlayPaint.setAlpha(0);
                invalidate();
                break;
            default:
                invalidate();
                break;
        }
        // super still runs so the normal click handling works.
        return super.onTouchEvent(event);
    }


}
