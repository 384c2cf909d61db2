/*
 * Draws a square points dial: a 250-degree ring of 51 one-degree segments set 5 degrees apart,
 * grey ticks just inside it, and three lines of text in the middle. setScore is the entry point:
 * it picks a level band for the score, maps the score's place in that band onto sweepAngle, stores
 * the next level and the points still needed, and schedules a redraw. onDraw then reads that
 * shared state and draws the ticks, then the coloured and white segments, then the texts. All
 * three steps rotate the canvas about center, which onSizeChanged sets, so a size must be known
 * before anything is drawn.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 积分圈的View
 */
public class PanelView extends View {

    private String valueText = "50";                                            /**中间的文字*/
    private int level = 2;                                                      /**当前等级*/
    private int pointsToNextLevel = 950;                                        /**距离下个等级还差的积分*/
    private int tickOffset = 5;                                                 /**刻度与圆环的间距*/
    private int longTickLength = 10;                                            /**灰色长刻度长度*/
    private int shortTickLength = 5;                                            /**灰色短刻度长度*/
    private int progressStrokeWidth = 30;                                       /**当前位置圆弧的笔宽度*/
    private int trackStrokeWidth = 20;                                          /**圆弧的笔宽度*/
    private int defaultSize = 250;                                              /**View的默认大小*/

    /**
     * Ranges from 0 to 250 degrees, the full span of the dial; drawProgressArcs turns it into a
     * count of 5-degree segments.
     */
    private float sweepAngle = 125;                                             /**圆弧显示的角度*/
    private float targetSweep = 125;                                            /**要到达的角度*/

    private int levelBase = 0;                                                  /**等级基础*/
    private int score = 1000;                                                   /**当前积分*/

    private static final int[] colors = new int[]{Color.RED, Color.YELLOW, Color.GREEN};

    private Paint arcPaint;
    private Paint textPaint;
    private Paint subTextPaint;
    private Paint tickPaint;
    private Paint fillPaint;

    private Rect hintBounds;
    private Rect valueBounds;
    private Rect labelBounds;

    /**
     * Kept so drawTexts can convert its sp text sizes on every frame.
     */
    private Context context;

    String label = "我的积分";

    String hintText = "";                                                       /**提示XXX积分升级*/

    private int width;
    private int height;
    private int center;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Each size field starts as a dp value and is converted to pixels once here, so from this
        // point on every one of them holds pixels.
        defaultSize = dipToPx(defaultSize);
        tickOffset = dipToPx(tickOffset);
        longTickLength = dipToPx(longTickLength);
        shortTickLength = dipToPx(shortTickLength);
        progressStrokeWidth = dipToPx(progressStrokeWidth);
        trackStrokeWidth = dipToPx(trackStrokeWidth);

        // 画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.BLACK);
        arcPaint.setAlpha(255);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 45));

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(Color.WHITE);
        subTextPaint.setTextSize(DisplayUtils.spToPx(context, 17));

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.parseColor("#595a5b"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAlpha(200);
        tickPaint.setStrokeWidth(4);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        //矩形
        valueBounds = new Rect();
        hintBounds = new Rect();
        labelBounds = new Rect();
    }

    /**
     * 测量，宽高取相同的值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the width spec decides the size: EXACTLY keeps it, AT_MOST caps it at defaultSize
        // and UNSPECIFIED uses defaultSize; for example an AT_MOST width of 600 px with
        // defaultSize 750 px (250dp at density 3) gives 600.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
        } else {
            widthSize = widthMode == MeasureSpec.UNSPECIFIED ? defaultSize : Math.min(widthSize, defaultSize);
        }

        // The height spec is read but not used; the height is set to the width so the dial is
        // square, which the drawing needs because center serves as both x and y.
        setMeasuredDimension(widthSize, widthSize);

    }

    /**
     * 画画
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: ticks first, arcs over them, text on top.
        drawTicks(canvas);
        drawProgressArcs(canvas);
        drawTexts(canvas);
    }

    private void drawTicks(Canvas canvas) {
        //维护旋转角度
       canvas.save();
       // Turning by -125 degrees puts the vertical line above center at the dial's start; after 51
       // steps of 5 degrees the last tick lands at +125, so the dial spans 250 degrees with a gap
       // at the bottom.
       canvas.rotate(-125, center, center);// 旋转画布到起始绘制点，实际上是坐标系旋转

        //刻度做的处理
       int startY = getPaddingLeft() + progressStrokeWidth + tickOffset;// 弧起始点往回的一点点为短刻度的起始点Y
       int endY = startY + shortTickLength;                             //短刻度结束的地方
       int offsetY = startY + longTickLength;                           //长刻度结束的地方

       // Ticks run along the vertical line above center, starting progressStrokeWidth + tickOffset
       // below the top padding, which is just inside the thick arc's inner edge when padding is
       // zero; indexes 0, 25 and 50, the start, top and end of the dial, get long ticks and the
       // rest short ones.
       for (int i =0; i <= 50; i++){
           if (i == 0 || i == 25 || i == 50){
               canvas.drawLine(center, startY , center, offsetY, tickPaint);
           }else {
               canvas.drawLine(center, startY , center, endY, tickPaint);
           }
           // Each turn adds to the previous ones, so tick i sits at -125 + 5i degrees.
           canvas.rotate(5, center, center); // 核心旋转

       }
        // Drops all the rotation added above before the arcs are drawn.
        canvas.restore();
        canvas.save();
        canvas.rotate(-125, center, center);// 旋转画布到起始绘制点，实际上是坐标系旋转
        canvas.restore();
    }

    private void drawProgressArcs(Canvas canvas) {
        // Same rotation scheme as drawTicks: each pass draws a 1-degree arc from -90.5 to -89.5
        // degrees, straight up, then turns the canvas 5 degrees, so segment i is centred at -125 +
        // 5i degrees.
        canvas.save();
        //初始位置
        canvas.rotate(-125, center, center);

        //两次的左边的位置高度
        int sur = progressStrokeWidth - trackStrokeWidth;
        int bottom = getPaddingLeft() + sur;
        int left = getPaddingLeft() + progressStrokeWidth;
        //步长
        float pro = 82f/Math.max(sweepAngle/5, 1);
        //当前位置完成了多少
        int index = (int) (sweepAngle/5);
        // index is sweepAngle/5 rounded to the nearest segment, with an exact .5 rounded down; 50
        // degrees gives index 10, and 52.6 degrees gives 10.52, so index 11.
        if ((sweepAngle/5) - index > 0.5){
            index += 1;
        }

        // pro spreads the green channel from 141 up to 223 across the finished segments: at 50
        // degrees pro is 82/10 = 8.2, so segment 9 gets green 214 and the current segment 10 gets
        // 223; Math.max keeps pro finite at 0 degrees, where only the thick segment at the start
        // is coloured.
        for (int i = 0; i <= 50; i++){

            //画已完成部分的渐变色圆弧
            if (i < index){
                arcPaint.setColor(Color.argb(255, 10, (int) (141f + i*pro) , 255));
                arcPaint.setStrokeWidth(trackStrokeWidth);

                // The thin rectangle is inset by sur + trackStrokeWidth/2, with sur =
                // progressStrokeWidth - trackStrokeWidth, so the thin stroke covers radii center -
                // progressStrokeWidth to center - sur and shares its inner edge with the thick
                // stroke, which runs out to the view edge.
                canvas.drawArc(

                        new RectF(sur + (trackStrokeWidth / 2),
                                sur + (trackStrokeWidth / 2),
                                center * 2 - sur - (trackStrokeWidth / 2), center * 2 - sur
                                - (trackStrokeWidth / 2)), -90.5f,
                        1, false, arcPaint);
            }
            //画当前位置的粗圆弧
            else if (i == index){

                // The segment at index gets the wider stroke and the next gradient colour, marking
                // the current position.
                arcPaint.setColor(Color.argb(255, 10, (int) (141f + i*pro) , 255));
                arcPaint.setStrokeWidth(progressStrokeWidth);

                canvas.drawArc(

                        new RectF(progressStrokeWidth / 2,
                                progressStrokeWidth / 2,
                                center * 2 - progressStrokeWidth / 2,
                                center * 2 - progressStrokeWidth / 2), -90.5f,
                        1, false, arcPaint);

            }
            //画未完成部分的白色圆弧
            else {
                // Segments past index stay white, showing the part of the band not yet reached.
                arcPaint.setColor(Color.WHITE);
                arcPaint.setStrokeWidth(trackStrokeWidth);

                canvas.drawArc(

                        new RectF(sur + (trackStrokeWidth / 2),
                                sur + (trackStrokeWidth / 2),
                                center * 2 - sur - (trackStrokeWidth / 2), center * 2 - sur
                                - (trackStrokeWidth / 2)), -90.5f,
                        1, false, arcPaint);
            }

            canvas.rotate(5, center, center);
        }

        //画完之后还原
        canvas.restore();
        canvas.save();

        canvas.rotate(-125, center, center);
        canvas.restore();
    }

    private void drawTexts(Canvas canvas) {
        //提示信息的判定
        if (level < 7){
            hintText = "还差" + pointsToNextLevel +"积分就能升级到LV."+level;
        }else {
            hintText = "还差" + pointsToNextLevel +"积分+砖就能升级到LV."+level;
        }

        //中间的数字
        textPaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);//使用给出的Rect 获取该字符串的边界

        //提示文本
        textPaint.setColor(Color.parseColor("#b4b4b4"));
        // textPaint is shared by all three texts and resized for each; valueBounds was measured
        // just before this change, at the 45sp left by the constructor on the first frame and by
        // the end of the previous frame after that, so from the second frame on it includes fake
        // bold.
        textPaint.setTextSize(DisplayUtils.spToPx(context, 15));
        textPaint.getTextBounds(hintText, 0, hintText.length(), hintBounds);
        float hintTextWidth = textPaint.measureText(hintText);
        // Each text is centred by subtracting half its measured width from center; the hint's
        // baseline sits 0.3 of its own height above the bottom of the square.
        canvas.drawText(hintText, center - hintTextWidth / 2,
                (float) ((center * 2) - hintBounds.height() * .3), textPaint);

        //顶部文本
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 17));
        textPaint.getTextBounds(label, 0, label.length(), labelBounds);//使用给出的Rect 获取该字符串的边界
        float labelTextWidth = textPaint.measureText(label);
        // The label's baseline is 1.3 number-heights above center, moved down by 0.3 of the
        // label's height, so it sits above the large number.
        canvas.drawText(label, center - labelTextWidth / 2, (float) (center + labelBounds.height() * .3 - 1.3 * valueBounds.height()), textPaint);

        //中间文本
        textPaint.setTextSize(DisplayUtils.spToPx(context, 45));
        // The existing flags are kept, so the anti-alias flag set in the constructor stays on.
        textPaint.setFlags(textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        float valueTextWidth = textPaint.measureText(valueText);
        // The baseline sits 0.4 of the number's height below center, which puts the glyphs' middle
        // close to center.
        canvas.drawText(valueText, center - valueTextWidth / 2, (float) (center + .4 * valueBounds.height()), textPaint);


    }

    /**当控件大小发生改变时,重新规定宽度高度*/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // center is half the width only and is used for both axes, which holds because onMeasure
        // makes the view square.
        center = w / 2;
    }

    /**设置积分 并返回等级*/
    public int setScore(final int score, String level) {
        // Each branch maps the score's place in its band onto 0 to 250 degrees and stores the next
        // level and the points left; 3500 falls in 2000 to 5000, giving 1500 * 250 / 3000 = 125
        // degrees (half the dial), level 4 and 1500 points left. Band tops are inclusive, so 1000
        // fills the first dial and 1001 starts the second at 0.25 degrees.
        valueText = "" + score;
        this.score = score;

        if (score <= 1000){
            //当分数改变时更新圆弧的角度
            sweepAngle = score * 250.0F / 1000.0F;
            targetSweep = score * 250.0F / 1000.0F;

            levelBase = 50;
            this.level = 2;
            this.pointsToNextLevel = 1000 - score;

        }else if (score <= 2000){
            sweepAngle = (score - 1000) * 250.0F / 1000.0F;
            targetSweep = (score - 1000) * 250.0F / 1000.0F;

            levelBase = 1000;
            this.level = 3;
            this.pointsToNextLevel = 2000 - score;

        }else if (score <= 5000){
            sweepAngle = (score - 2000) * 250.0F / 3000.0F;
            targetSweep = (score - 2000) * 250.0F / 3000.0F;

            levelBase = 2000;
            this.level = 4;
            this.pointsToNextLevel = 5000 - score;

        }else if (score <= 9000){
            sweepAngle = (score - 5000) * 250.0F / 4000.0F;
            targetSweep = (score - 5000) * 250.0F / 4000.0F;

            levelBase = 5000;
            this.level = 5;
            this.pointsToNextLevel = 9000 - score;

        }else if (score <= 15000){
            sweepAngle = (score - 9000) * 250.0F / 6000.0F;
            targetSweep = (score - 9000) * 250.0F / 6000.0F;

            levelBase = 9000;
            this.level = 6;
            this.pointsToNextLevel = 15000 - score;

        }else if (score <= 30000){
            sweepAngle = (score - 15000) * 250.0F / 15000.0F;
            targetSweep = (score - 15000) * 250.0F / 15000.0F;

            levelBase = 15000;
            this.level = 7;
            this.pointsToNextLevel = 30000 - score;

        }else if (score <= 100000){
            sweepAngle = (score - 30000) * 250.0F / 70000.0F;
            targetSweep = (score - 30000) * 250.0F / 70000.0F;

            levelBase = 30000;
            this.level = 8;
            this.pointsToNextLevel = 100000 - score;

        }else if (score <= 300000){
            sweepAngle = (score - 100000) * 250.0F / 200000.0F;
            targetSweep = (score - 100000) * 250.0F / 200000.0F;

            levelBase = 100000;
            this.level = 9;
            this.pointsToNextLevel = 300000 - score;

        }else if (score <= 600000){
            sweepAngle = (score - 300000) * 250.0F / 300000.0F;
            targetSweep = (score - 300000) * 250.0F / 300000.0F;

            levelBase = 300000;
            this.level = 10;
            this.pointsToNextLevel = 600000 - score;

        }else if (score <= 1000000){
            sweepAngle = (score - 600000) * 250.0F / 400000.0F;
            targetSweep = (score - 600000) * 250.0F / 400000.0F;

            levelBase = 600000;
            this.level = 11;
            this.pointsToNextLevel = 1000000 - score;

        }else if (score <= 2000000){
            sweepAngle = (score - 1000000) * 250.0F / 1000000.0F;
            targetSweep = (score - 1000000) * 250.0F / 1000000.0F;

            levelBase = 1000000;
            this.level = 12;
            this.pointsToNextLevel = 2000000 - score;

        }else {
            // Above 2,000,000 the dial is shown full at level 13; pointsToNextLevel is not set in
            // this branch, so it keeps the value from the previous call.
            targetSweep = 250;
            sweepAngle = 250;

            levelBase = 0;
            this.level = 13;
        }

        //刷新画面
        postInvalidate();
        // A non-null level string overrides the band's result: Integer.valueOf parses it (throwing
        // NumberFormatException on non-numeric text), the field stores it plus one and the parsed
        // value is returned; with null the return is the band level minus one, such as 1 for
        // scores up to 1000.
        if (level != null){
            this.level = Integer.valueOf(level) + 1;
        }

        return this.level - 1;
    }

    /**
     * dp转px
     * @param dp
     * @return
     */
    public int dipToPx(int dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 5dp at density
        // 1.5 is 7.5 + 0.5, giving 8.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }



    /**@return yyyy.MM.dd*/
    public String getCurrentTime(){
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date());
    }
}
