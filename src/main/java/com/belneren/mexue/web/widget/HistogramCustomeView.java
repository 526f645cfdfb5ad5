/*
 * Draws a vertical bar chart whose canvas origin sits at the bottom centre of the chart area, so
 * every drawing step uses negative y to move upward. Callers pass values, top and bottom label
 * lists and a full-scale maximum through setters, while styled attributes set colours, text size
 * and an optional height cap when the view is built. onSizeChanged stores the size and onDraw
 * hands its canvas to drawChart. drawChart substitutes six zero placeholder columns when there is
 * no data, then paints grid tracks, bars, axis, bottom labels and top labels in that order, so
 * each layer covers the one before.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belneren.mexue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Histogram view
 */
public class HistogramCustomeView extends View {
    private Paint textPaint, barPaint, axisPaint, gridPaint;
    private int viewWidth, viewHeight;
    /**
     * Offsets and sizes below are in dp and go through dpToPx at draw time. chartPadding also
     * serves as the axis stroke width.
     */
    int leftPadding, topPadding;
    private float chartWidth, chartHeight;
    private float maxPoint, columnWidth;
    int labelOffset = 8;
    private int chartPadding = 20;
    private int barWidth = 15;

    List<Float> values;
    List<String> topNames;
    List<String> bottomNames;
    int gap;

    /**
     * Height cap in pixels, taken from styled attributes; 0 means no cap.
     */
    int maxHeight = 0;
    /**
     * Holds the canvas only while onDraw runs; drawChart uses its nullness to tell whether it can
     * paint now.
     */
    Canvas canvas;
    /**
     * Number of columns drawn; follows the size of the values list, and the placeholder data
     * resets it to 6.
     */
    private int columnCount = 6;

    public HistogramCustomeView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Setters do not redraw by themselves; call drawChart afterwards so it posts an invalidate.
     */
    public void setListValue(List<Float> values) {
        this.values = values;
        columnCount = values.size();
    }

    public void setTopName(List<String> topName) {
        this.topNames = topName;
    }

    public void setBottomName(List<String> featuresName) {
        this.bottomNames = featuresName;
    }

    /**
     * Value that reaches the full chart height: with maxPoint 10 a value of 5 draws a bar half of
     * chartHeight tall.
     */
    public void setMaxPoint(float maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setBottomColor(int bottomColor) {
        this.gridPaint.setColor(bottomColor);
    }

    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
    }

    public void setThemeColor(int themeColor) {
        this.axisPaint.setColor(themeColor);
        this.barPaint.setColor(themeColor);
    }

    public void setTextSize(int textSize) {
        // textSize is in dp and is stored on the paint in pixels.
        this.textPaint.setTextSize(dpToPx(textSize));
    }

    /**
     * initPaints must run first because the setters below write into the paints. Styleable
     * indexes: 0 grid colour, 1 max height in dp, 2 text colour, 3 text size in dp (default 8), 4
     * bar and axis colour.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        initPaints();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Histogram);
        setTextColor(typedArray.getColor(2, Color.BLACK));
        setTextSize(typedArray.getInteger(3, 8));
        setThemeColor(typedArray.getColor(4, Color.parseColor("#59b2b6")));
        setBottomColor(typedArray.getColor(0, Color.parseColor("#c4e1e1")));
        maxHeight = (int) dpToPx(typedArray.getInteger(1, 0));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the horizontal centre and to viewHeight, which may be the capped
        // height rather than the view's real bottom.
        canvas.translate(viewWidth / 2, viewHeight);
        this.canvas = canvas;
        // The canvas is kept only while onDraw runs; outside onDraw, drawChart() requests a
        // redraw instead.
        drawChart();
        this.canvas = null;
    }

    /**
     * Works as both the painting step and the public refresh request.
     */
    public void drawChart() {
        if (canvas == null) {
            postInvalidate();
            return;
        }

        if (!hasData()) {
            fillDefaultData();
        }

        // The chart uses 80% of each dimension: a 500x300 view gives 400x240, and with six columns
        // each column is about 66.7 px wide.
        chartWidth = (float) (viewWidth * 0.8);
        chartHeight = (float) (viewHeight * 0.8);
        columnWidth = chartWidth / columnCount;

        drawGrid(canvas);
        drawBars(canvas);
        drawAxis(canvas);
        drawBottomLabels(canvas);
        drawTopLabels(canvas);
    }

    /**
     * Clears the caller's lists in place rather than replacing them, so lists passed in through
     * the setters end up holding the placeholders.
     */
    private void fillDefaultData() {
        columnCount = 6;

        if (values == null) {
            values = new ArrayList<>();
        } else {
            values.clear();
        }

        if (topNames == null) {
            topNames = new ArrayList<>();
        } else {
            topNames.clear();
        }

        if (bottomNames == null) {
            bottomNames = new ArrayList<>();
        } else {
            bottomNames.clear();
        }

        for (int i = 0; i < columnCount; i++) {
            values.add(0f);
            topNames.add("0小时");
        }

        bottomNames.add("自行车");
        bottomNames.add("跳绳");
        bottomNames.add("足球");
        bottomNames.add("跑步");
        bottomNames.add("篮球");
        bottomNames.add("羽毛球");
    }

    public boolean hasData() {
        // Reports no data when values is null or empty, or when columnCount is 0.
        return !(values == null || values.size() == 0 || columnCount == 0);
    }

    private void drawAxis(Canvas canvas) {
        float leftX = -chartWidth / 2;
        float leftY = -dpToPx(chartPadding / 2);
        float rightX = chartWidth / 2;
        float rightY = -dpToPx(chartPadding / 2);
        canvas.drawLine(leftX, leftY, rightX, rightY, axisPaint);
    }

    private void drawGrid(Canvas canvas) {
        // Column i is centred at -chartWidth/2 + (i + 0.5) * columnWidth; for i = 0 with a 400 px
        // chart and six columns this is -200 + 33.3 = -166.7. Each track runs from 20 dp above the
        // origin up to the full chart height.
        float startX = -chartWidth / 2;
        for (int i = 0; i < columnCount; i++) {
            float tempX = startX + i * columnWidth + (columnWidth / 2);
            float tempY1 = -dpToPx(chartPadding);
            float tempY2 = -chartHeight;
            canvas.drawLine(tempX, tempY1, tempX, tempY2, gridPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        float startX = -chartWidth / 2;
        for (int i = 0; i < columnCount; i++) {
            float tempX = startX + i * columnWidth + (columnWidth / 2);
            float tempY1 = -dpToPx(chartPadding);
            // The bar uses the same stroke width as its track and is drawn after it, so it fills
            // the lower part of the track in proportion to value / maxPoint.
            float tempY2 = -(chartHeight * (values.get(i) / maxPoint));
            canvas.drawLine(tempX, tempY1, tempX, tempY2, barPaint);
        }
    }

    private void drawBottomLabels(Canvas canvas) {
        float startX = -chartWidth / 2;
        if (bottomNames == null || bottomNames.size() == 0) {
            return;
        }
        for (int i = 0; i < columnCount; i++) {
            String name = bottomNames.get(i);
            // Centres roughly by treating every character as one text-size wide: a 3-character
            // label at 24 px shifts left by 36 px.
            float tempX = startX + i * columnWidth + (columnWidth / 2) - (name.length() * textPaint.getTextSize() / 2);
            // Baseline at -10 dp + 4 dp = -6 dp, which puts the text inside the axis band.
            float tempY = -dpToPx(chartPadding / 2) + dpToPx(labelOffset) / 2f;
            canvas.drawText(name, tempX, tempY, textPaint);
        }
    }

    private void drawTopLabels(Canvas canvas) {
        float startX = -chartWidth / 2;
        if (topNames == null || topNames.size() == 0) {
            return;
        }
        for (int i = 0; i < columnCount; i++) {
            String name = topNames.get(i);
            float tempX = startX + i * columnWidth + (columnWidth / 2) - (name.length() * textPaint.getTextSize() / 2);
            // Top labels sit 15 dp above the top of the chart area.
            float tempY = -chartHeight - dpToPx(15f);
            canvas.drawText(name, tempX, tempY, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The cap changes only the height used for drawing and for the origin, not the measured
        // size of the view.
        if (maxHeight != 0 && viewHeight > maxHeight) {
            viewHeight = maxHeight;
        }
        postInvalidate();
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

    private void initPaints() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStrokeWidth(dpToPx(chartPadding));
        axisPaint.setStrokeCap(Paint.Cap.ROUND);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(dpToPx(barWidth));
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(dpToPx(barWidth));
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        // textPaint gets its colour and size from the setters that readAttributes calls.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Uses the system display density: at density 2, 15 dp becomes 30 px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
