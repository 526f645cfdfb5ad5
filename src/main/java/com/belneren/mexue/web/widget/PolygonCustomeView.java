/*
 * Draws a radar chart centred in the view. onSizeChanged fixes the radius from the height, and
 * each onDraw recomputes the vertices and then paints the concentric grid rings, the spokes, one
 * outline per data series and the vertex labels, in that order. Vertex positions are shared
 * through the points list, so computePoints must run before every other drawing step. Nothing is
 * drawn until a positive loop count is set, and vertices exist only after setSideCount.
 * startAnimation grows each series from zero by rewriting the value lists in place.
 */
package com.belneren.mexue.web.widget;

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

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.Point;

import java.util.ArrayList;
import java.util.List;

public class PolygonCustomeView extends View {
    /** 边数 */
    int sideCount;
    /** 层数 */
    int loopCount;
    /** 各组数值 */
    private List<List<Float>> pointValue;
    /** 分类项名称 */
    private List<String> pointName;

    /** 画边框的笔 */
    private Paint sidePaint;
    /** 画区域的笔 */
    private Paint areaPaint;
    /** 画说明文字的笔 */
    private Paint textPaint;
    /** 各顶点 */
    List<Point> points;
    /** 视图宽度 */
    int width;
    /** 视图高度 */
    int height;
    /** 半径 */
    float radius;
    /** 每个旋转角度 */
    float angleStep;

    /**
     * No attributes are read here, so the loop count stays 0 and nothing draws until setLoopCount
     * is called.
     */
    public PolygonCustomeView(Context context) {
        super(context);
        initPaints();
    }

    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }



    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context the context
     * @param attrs   the attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Paints are created first because the setters below write into them.
        initPaints();
        // Reads the Polygon styleable by index: text colour defaults to black, text size to 15
        // (treated as dp in setTextSize) and loop count to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Polygon);
        setTextColor(typedArray.getColor(1, Color.BLACK));
        setTextSize(typedArray.getInteger(3, 15));
        setLoopCount(typedArray.getInteger(0, 0));
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        sidePaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(3f);
        textPaint.setStyle(Paint.Style.STROKE);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasLoops()) return;

        // Moving the origin to the centre lets vertex coordinates be used directly and lets spokes
        // start at (0,0).
        canvas.translate(width/2, height/2);
        computePoints();
        drawGrid(canvas);
        drawSpokes(canvas);
        drawArea(canvas);
        drawLabels(canvas);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width= w;
        height=h;
        // height/2 is integer division before the 0.8 factor; e.g. a 500 px height gives 250 * 0.8
        // = 200 px.
        radius = (float) ((height/2)*0.8);
        postInvalidate();
    }


    public void computePoints() {
        points = new ArrayList<>();
        for (int i = 0; i < sideCount; i++) {
            // Subtracting 90° puts the first vertex straight above the centre because canvas y
            // grows downward; e.g. 4 sides at radius 100 give (0,-100), (100,0), (0,100),
            // (-100,0).
            float angle = angleStep*i-90f;
            // With one or two sides the offset becomes -120°; two sides put the vertices at -120°
            // and 60°.
            if (sideCount<3){
                angle = angleStep*i-120f;
            }
            Point point = new Point();
            double x=radius*Math.cos(angle/180*Math.PI);
            double y=radius*Math.sin(angle/180*Math.PI);
            point.setX((float) x);
            point.setY((float) y);
            points.add(point);
        }
    }

    /**
     * Draw grid.
     *
     * @param canvas the canvas
     */
    private void drawGrid(Canvas canvas) {
        Path gridPath = new Path();
        // Rings run from outermost to innermost so the filled outer ring does not cover the
        // smaller outlines; with 5 loops the scale goes 1.0, 0.8, 0.6, 0.4, 0.2.
        for (int i = loopCount; i > 0; i--) {
            if (i == loopCount){
                // The outer ring is filled only when labels exist; these colours replace any
                // colour from setSideColor on every draw.
                if(pointName == null || pointName.size() == 0){
                    sidePaint.setStyle(Paint.Style.STROKE);
                    sidePaint.setColor(Color.parseColor("#9f9f9f"));
                }else {
                    sidePaint.setStyle(Paint.Style.FILL);
                    sidePaint.setColor(Color.parseColor("#e5e5e5"));
                }
            }else {
                sidePaint.setStyle(Paint.Style.STROKE);
                sidePaint.setColor(Color.parseColor("#aeaeae"));
            }
            gridPath.reset();
            float grid_ratio = ratio(i, loopCount);
            for (int j = 0; j < sideCount; j++) {
                float dx = points.get(j).getX() * grid_ratio;
                float dy = points.get(j).getY() * grid_ratio;
                if (j == 0) {
                    gridPath.moveTo(dx, dy);
                } else {
                    gridPath.lineTo(dx, dy);
                }
            }


            gridPath.close();
            canvas.drawPath(gridPath, sidePaint);
        }
    }

    /**
     * Draw spoke.
     *
     * @param canvas the canvas
     */
    private void drawSpokes(Canvas canvas) {
        // reset() leaves the path starting at the origin, which after the translate in onDraw is
        // the centre; sidePaint is used in whatever state drawGrid's last (innermost) ring left
        // it.
        Path spokePath = new Path();
        for (int i = 0; i < sideCount; i++) {
            spokePath.reset();
            spokePath.lineTo(points.get(i).getX(), points.get(i).getY());
            canvas.drawPath(spokePath, sidePaint);
        }
    }

    /**
     * Draw Area.
     *
     * @param canvas the canvas
     */
    private void drawArea(Canvas canvas) {
        if (pointValue == null || pointValue.size() == 0){
            return;
        }
        Path areaPath = new Path();
        // Series 0, 1 and 2 get fixed colours, a fourth or later series keeps the third colour,
        // and these calls replace the colour and alpha from setAreaColor.
        for (int i = 0; i < pointValue.size(); i++){
            if (i == 0){
                areaPaint.setColor(Color.parseColor("#30b4b8"));
            }else if (i == 1){
                areaPaint.setColor(Color.parseColor("#60b32f"));
            }else if (i == 2){
                areaPaint.setColor(Color.parseColor("#ef2a34"));
            }
            areaPath.reset();
            // Fewer than three sides cannot enclose an area, so each value is drawn as its own
            // segment from the centre.
            if (sideCount < 3){
                for (int j = 0; j < sideCount; j++) {
                    float area_ratio = pointValue.get(i).get(j);
                    float dx =  points.get(j).getX() * area_ratio;
                    float dy =  points.get(j).getY() * area_ratio;
                    areaPath.moveTo(0f,0f);
                    areaPath.lineTo(dx, dy);
                }
            }else {
                for (int j = 0; j < sideCount; j++) {
                    float area_ratio = pointValue.get(i).get(j);
                    float dx =  points.get(j).getX() * area_ratio;
                    float dy =  points.get(j).getY() * area_ratio;
                    if (j == 0) {
                        areaPath.moveTo(dx, dy);
                    } else {
                        areaPath.lineTo(dx, dy);
                    }
                }
            }
            areaPath.close();
            canvas.drawPath(areaPath, areaPaint);
        }
    }

    /**
     * Draw labels.
     * <p>
     * *角度;
     * *如果角度小于180，名称靠近顶点
     * *否则，名称不会靠近顶点
     *
     * @param canvas the canvas
     */
    private void drawLabels(Canvas canvas) {
        if (pointName == null || pointName.size() == 0){
            return;
        }
        // Each name is placed at the vertex of the same index, so the list must not be longer than
        // sideCount.
        for (int i = 0; i < pointName.size(); i++) {
            // Vertices less than 180° clockwise from the top get labels at 1.1 × their position,
            // the rest at 1.2; the x shift of textSize/4 per character moves the text left, e.g.
            // 30 px for a 4-character name at 30 px text size.
            if (i*angleStep < 180){
                float dx = points.get(i).getX() * 1.1f;
                float dy = points.get(i).getY() * 1.1f;
                canvas.drawText(pointName.get(i),dx -textPaint.getTextSize()/4*pointName.get(i).length(),dy, textPaint);
            }else {
                float dx = points.get(i).getX() * 1.2f;
                float dy = points.get(i).getY() * 1.2f;
                canvas.drawText(pointName.get(i),dx -textPaint.getTextSize()/4*pointName.get(i).length(), dy, textPaint);
            }
        }
    }

    /**
     * 开始绘制动画
     */
    public void startAnimation() {
        if (hasLoops()){

            for (int j=0; j<pointValue.size(); j++){
                // Targets are copied first because the update listener overwrites the same list
                // with scaled values.
                final Float[] target = pointValue.get(j).toArray(new Float[pointValue.get(j).size()]);
                ValueAnimator drawingAnim = ValueAnimator.ofFloat(0f, 1f);
                drawingAnim.setDuration(1000);
                final int index = j;
                drawingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator arg0) {
                        // Each frame writes target × fraction into the caller's list, which must
                        // support set; after 1000 ms the list holds the original values again.
                        float rate = arg0.getAnimatedFraction();
                        for (int i=0; i<pointValue.get(index).size();i++){
                            pointValue.get(index).set(i, target[i] * rate);
                        }
                        invalidate();
                    }
                });
                drawingAnim.start();
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for both AT_MOST and EXACTLY, so wrap_content takes
        // all the space offered.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
    /**
     * 是否设置层数
     *
     * @return true: 已设置，false: 未设置
     */
    private boolean hasLoops() {
        return loopCount > 0;
    }

    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
    }

    /**
     * Sets the font size of labels.
     *
     * @param textSize the text size
     */
    public void setTextSize(int textSize) {
        // The value is treated as dp; at density 2.0, 15 becomes 30 px.
        this.textPaint.setTextSize(dpToPx(textSize));
    }

    public void setAreaColor(int areaColor) {
        this.areaPaint.setColor(areaColor);
        this.areaPaint.setAlpha(150);
    }

    public void setSideColor(int sideColor) {
        this.sidePaint.setColor(sideColor);
    }

    /**
     * Sets the count of loops.
     *
     * @param gridCount the grid count
     */
    public void setLoopCount(int gridCount) {
        this.loopCount = gridCount;
    }

    /**
     * Sets the count of sides.
     *
     * @param sideCount the side count
     */
    public void setSideCount(int sideCount) {
        // Non-positive counts fall back to 7 sides; angleStep follows, e.g. 5 sides give 72°.
        if (sideCount <= 0){
            sideCount = 7;
        }
        this.sideCount = sideCount;
        this.angleStep = 360f/sideCount;
    }

    public void setPointValue(List<List<Float>> value){
        this.pointValue = value;
    }
    public void setPointName(List<String> value){
        this.pointName = value;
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

    /**
     * 将dp转换为px
     *
     * @param dp the dp
     * @return the px
     */
    public static float dpToPx(float dp) {
        // Uses the system display density, not the view's context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * Compute ratio from value and max value.
     *
     * @param value the value
     * @param max   the max value
     * @return the ratio
     */
    private float ratio(float value, float max) {
        // Callers reach this only after hasLoops has passed, so max is never 0 there.
        return value / max;
    }
}
