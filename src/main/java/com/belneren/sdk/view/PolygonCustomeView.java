/*
 * Draws a radar chart centered in the view: nested rings of a regular polygon, spokes from the
 * center to each vertex, one outline per data series, and a label beside each vertex. Callers set
 * the vertex count, ring count, series values and labels through the setters. onSizeChanged fixes
 * the outer radius, and onDraw recomputes the vertices from it on every frame before drawing
 * rings, spokes, series and labels in that order. Series values are ratios of the outer radius, so
 * a value of 1 reaches the outermost ring. draw() animates every series outward from the center by
 * rewriting the stored value lists in place.
 */
package com.belneren.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.sdk.R;
import com.belneren.mexue.web.bean.Point;

import java.util.ArrayList;
import java.util.List;

public class PolygonCustomeView extends View {
    /**
     * Outer ring radius in pixels, set from the height in onSizeChanged; every vertex, ring and
     * series point is a fraction of it.
     */
    float maxRadius;
    /**
     * Degrees between neighbouring vertices, derived in setSideCount; it stays 0 until that setter
     * runs.
     */
    float angle;
    /**
     * Outermost vertex positions relative to the view center, rebuilt by computeMaxPoint on each
     * draw; the later drawing steps read it by vertex index.
     */
    List<Point> maxPointList;
    int width;
    int height;
    //颜色
    private Paint sidePaint, areaPaint, textPaint;
    //数据
    private List<List<Float>> pointValue;
    private List<String> pointName;
    /**
     * Number of concentric rings; nothing is drawn while it is 0 or less.
     */
    int loopCount;
    /**
     * Number of vertices; series lists are read up to this index, and the label list must not be
     * longer, since drawText reads maxPointList at each label's position.
     */
    int sideCount;

    /**
     * This constructor reads no styled attributes, so loopCount stays 0; onDraw returns
     * at canDraw until a ring count is set.
     */
    public PolygonCustomeView(Context context) {
        super(context);
        initPaint();
    }

    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads styled attribute indices 0, 1 and 3 for text color, text size in dp (default 15) and
     * ring count (default 0); the paints must exist first because these setters write into them.
     */
    private void init(Context context, AttributeSet attrs) {
        initPaint();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Polygon);
        setTextColor(ta.getColor(0, Color.BLACK));
        setTextSize(ta.getInteger(1, 15));
        setLoopCount(ta.getInteger(3, 0));
        ta.recycle();
    }

    private void initPaint() {
        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        sidePaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!canDraw()) return;
        // Moves the origin to the view center so vertices computed around (0,0) land in the
        // middle; the integer halves drop an odd pixel.
        canvas.translate(width / 2, height / 2);//移到原点
        computeMaxPoint();//计算各点
        // Order matters: the filled outer ring is painted first so spokes and series outlines sit
        // on top, and drawLine reuses sidePaint in whatever style and color the last ring left it.
        drawPolygon(canvas);//画边框
        drawLine(canvas);//画顶点连接线
        drawArea(canvas);//画填充区域
        drawText(canvas);//标示文字
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Integer half of the height, then scaled: a height of 501 gives 250 * 0.8 = 200 pixels.
        maxRadius = (float) ((height / 2) * 0.8);//  最大半径为view高度的1/2的0.8倍
        postInvalidate();
    }

    //计算各顶点。
    public void computeMaxPoint() {
        maxPointList = new ArrayList<>();
        for (int index = 0; index < sideCount; index++) {
            // Subtracting 90 degrees puts vertex 0 straight above the center, since canvas y grows
            // downward; with 5 vertices and angle 72 they sit at -90, -18, 54, 126 and 198
            // degrees.
            float angleNow = (index * angle) - 90;
            // With fewer than three vertices a different start is used: 2 vertices with angle 180
            // sit at -120 and 60 degrees, on one slanted line through the center.
            if(sideCount < 3){
                angleNow = index * angle - 120;
            }
            float x = (float) (maxRadius * Math.cos((angleNow / 180) * Math.PI));
            float y = (float) (maxRadius * Math.sin((angleNow / 180) * Math.PI));
            Point point = new Point();
            point.setX(x);
            point.setY(y);
            maxPointList.add(point);
        }
    }

    //画边框
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();

        // Rings are drawn from the outermost inward, each vertex scaled by index / loopCount; with
        // loopCount 4 the rates are 1, 0.75, 0.5 and 0.25.
        for (int index = loopCount; index > 0; index--) {
            //有文字说明时最外面的框是填充的颜色，所以要判断并且单独设置Paint样式
            if (index == loopCount) {
                // Only the outermost ring varies: a stroked outline without labels, a filled
                // backdrop with labels; inner rings are always stroked.
                if (pointName == null || pointName.size() == 0) {
                    sidePaint.setStyle(Paint.Style.STROKE);
                    sidePaint.setColor(Color.parseColor("#9f9f9f"));
                } else {
                    sidePaint.setStyle(Paint.Style.FILL);
                    sidePaint.setColor(Color.parseColor("#e5e5e5"));
                }
            } else {
                sidePaint.setStyle(Paint.Style.STROKE);
                sidePaint.setColor(Color.parseColor("#aeaeae"));
            }
            // One Path is reused for every ring, so it is reset before each new outline.
            path.reset();
            float rate = computeRate(index, loopCount);

            for (int arrayIndex = 0; arrayIndex < sideCount; arrayIndex++) {
                float x = maxPointList.get(arrayIndex).getX() * rate;
                float y = maxPointList.get(arrayIndex).getY() * rate;
                if (arrayIndex == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

            }
            path.close();
            canvas.drawPath(path, sidePaint);
        }
    }

    //计算收缩比例
    private float computeRate(float value, float max) {
        return value / max;
    }

    //画各顶点连线
    private void drawLine(Canvas canvas) {
        Path path = new Path();

        // A reset Path starts at (0,0), which after the translate is the view center, so each
        // lineTo gives a spoke from the center to one outer vertex.
        for (int index = 0; index < sideCount; index++) {
            path.reset();
            path.lineTo(maxPointList.get(index).getX(), maxPointList.get(index).getY());
            canvas.drawPath(path, sidePaint);
        }
    }

    //填充区域
    private void drawArea(Canvas canvas) {
        // Each series is a list of ratios read by vertex index, so every inner list must hold at
        // least sideCount values.
        if (pointValue == null || pointValue.size() == 0) return;

        Path path = new Path();
        for (int index = 0; index < pointValue.size(); index++) {
            // The first three series get fixed colors; a fourth or later series keeps the color of
            // the one before it, and a color from setAreaColor lasts only until the first series
            // is drawn.
            if (index == 0)
                areaPaint.setColor(Color.parseColor("#30b4b8"));
            else if (index == 1)
                areaPaint.setColor(Color.parseColor("#60b32f"));
            else if (index == 2)
                areaPaint.setColor(Color.parseColor("#ef2a34"));

            path.reset();
            // With fewer than three vertices the values enclose no area, so each value is drawn as
            // its own segment from the center.
            if(sideCount < 3){
                for (int arrayIndex = 0; arrayIndex < sideCount; arrayIndex++) {
                    float ratio = pointValue.get(index).get(arrayIndex);//与最大半径的比例
                    float x = maxPointList.get(arrayIndex).getX() * ratio;
                    float y = maxPointList.get(arrayIndex).getY() * ratio;
                    path.moveTo(0,0);
                    path.lineTo(x,y);
                }
            }else{
                for (int arrayIndex = 0; arrayIndex < sideCount; arrayIndex++) {
                    float ratio = pointValue.get(index).get(arrayIndex);//与最大半径的比例
                    float x = maxPointList.get(arrayIndex).getX() * ratio;
                    float y = maxPointList.get(arrayIndex).getY() * ratio;
                    if (arrayIndex == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, areaPaint);
        }

    }

    //标示文字
    private void drawText(Canvas canvas) {
        if (pointName == null || pointName.size() == 0) return;
        for (int index = 0; index < pointName.size(); index++) {

            // Vertices less than 180 degrees clockwise from the top place their labels at 1.1
            // times the radius, the others at 1.2; the x offset of length * textSize / 4 shifts
            // each label left in proportion to its character count.
            if (index * angle < 180) {

                float x = maxPointList.get(index).getX() * 1.1f;
                float y = maxPointList.get(index).getY() * 1.1f;
                canvas.drawText(pointName.get(index), x - pointName.get(index).length() * (textPaint.getTextSize() / 4), y, textPaint);
            } else {

                float x = maxPointList.get(index).getX() * 1.2f;
                float y = maxPointList.get(index).getY() * 1.2f;
                canvas.drawText(pointName.get(index), x - pointName.get(index).length() * (textPaint.getTextSize() / 4), y, textPaint);
            }
        }
    }

    //动画
    public void draw() {
        // Requires pointValue to be set once loopCount is positive, since its size is read here
        // directly.
        if (!canDraw()) return;
        for (int index = 0; index < pointValue.size(); index++) {
            final int i = index;
            // Snapshots the target values before the animator overwrites the same list, so each
            // frame scales the true values rather than the previous frame's.
            final Float[] trueValues = pointValue.get(index).toArray(new Float[pointValue.get(index).size()]);//真实数据
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The fraction runs from 0 to 1 over 1000 ms; at 0.5 a value of 0.8 is written
                    // back as 0.4, and the last frame restores 0.8. The caller's lists, also
                    // returned by getPointValue, see these intermediate values.
                    float rate = animation.getAnimatedFraction();
                    for (int arrayIndex = 0; arrayIndex < pointValue.get(i).size(); arrayIndex++) {
                        pointValue.get(i).set(arrayIndex, trueValues[arrayIndex] * rate);
                    }
                    invalidate();
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize uses the offered size for both exact and at-most specs and the suggested
        // minimum only when unspecified, so wrap_content fills the space the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private boolean canDraw() {
        return loopCount > 0;
    }

    //设置文字颜色
    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    //设置文字大小
    public void setTextSize(int textSize) {
        textPaint.setTextSize(dpToPixel(textSize));
    }

    //设置填充颜色
    public void setAreaColor(int areaColor) {
        areaPaint.setColor(areaColor);
        areaPaint.setAlpha(150);
    }

    //设置边框颜色
    public void setSideColor(int sideColor) {
        sidePaint.setColor(sideColor);
    }

    //设置边框数
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    //设置顶点数量
    public void setSideCount(int pointCount) {
        // A count of 0 or less falls back to 7 vertices; angle is then 360 / count, for example 60
        // degrees for 6.
        if (pointCount <= 0) pointCount = 7;
        this.sideCount = pointCount;
        angle = 360f / pointCount;//计算相邻顶点夹角
    }

    //设置点的数值
    public void setPointValue(List<List<Float>> pointValue) {
        this.pointValue = pointValue;
    }

    //设置顶点文字说明
    public void setPointName(List<String> pointName) {
        this.pointName = pointName;
    }

    public int getsideCount() {
        return sideCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public List<List<Float>> getPointValue() {
        return pointValue;
    }

    public List<String> getPointName() {
        return pointName;
    }

    //dp转px
    public static float dpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display density, so 15 dp becomes 30 px at density 2.
        return dp * metrics.density;
    }
}
