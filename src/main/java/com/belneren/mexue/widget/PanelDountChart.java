/*
 * Draws a donut chart from percentages and color strings passed to setData. Slices start at 270°
 * (top) and run clockwise, with each percent worth 3.6°. The geometry uses the screen size rather
 * than the view size, and a white center disc turns the pie into a ring with the title and total
 * over it. setData and the setters do not call invalidate, so a redraw must be triggered
 * separately.
 */
package com.belneren.mexue.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PointCalculator;

import java.util.ArrayList;
import java.util.List;

public class PanelDountChart extends View {
    private int ScrWidth;
    private int ScrHeight;
    private String title;
    private String unit;
    private String allTime;
    private int currentIndex = 0;
    private List<Float> arrPer = new ArrayList<Float>();
    private List<String> arrColor = new ArrayList<>();


    public PanelDountChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Title and unit are read by index 0 and 1, so they depend on the order of attributes in
        // the styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelDountChart);
        title = typedArray.getString(0);
        unit = typedArray.getString(1);
        typedArray.recycle();
        init();

    }

    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen metrics are captured once at construction.
        ScrHeight = dm.heightPixels;
        ScrWidth = dm.widthPixels;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public void setUnit(String mUnit) {
        this.unit = mUnit;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);


        float x = ScrWidth / 2;// 圆心的x坐标
        float y = (float) (ScrHeight / 3.5);// 圆心的y坐标
        float maxRadius = 4;
        float lineWidth = (int) (ScrWidth / maxRadius);// 宽度
        float titleY = y - ScrWidth / 32;
        float unitY = y + ScrWidth / 32;
        float radius = ScrWidth / 4;// 半径

        // With a 1080px screen: radius 270 and lineWidth 270, so stokeRadius is 270 − 67.5 =
        // 202.5.
        float stokeRadius = radius - lineWidth / 2 / 2;

        RectF oval = new RectF(x - radius, y - radius, x + radius, y
                + radius);// 用于定义的圆弧的形状和大小的界限
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);// 设置画笔为抗锯齿
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);// 设置画笔为抗锯齿
        paint3.setTextSize(ScrWidth / 2 / 12.0f);
        paint3.setTextAlign(Paint.Align.CENTER);


        PointCalculator rotatePoint = new PointCalculator();
        // Empty data draws one full grey disc instead of slices.
        if (arrPer.size() == 0) {
            paint.setARGB(255, 219, 219, 219);
            canvas.drawArc(oval, 0.0f, 360.0f, true, paint);
        }

        currentIndex = 0;
        float mRotateFrom = 270.0f;
        while (currentIndex < arrPer.size()) {
            // Degrees are rounded to two decimals: 25% gives 90.0, and 33.333% gives 119.9988,
            // which rounds to 120.0.
            float degree = Math.round((arrPer.get(currentIndex) / 100.0f * 360.0f) * 100) / 100.0f;
            // 设置颜色
            paint.setColor(Color.parseColor(arrColor.get(currentIndex).trim()));
            canvas.drawArc(oval, mRotateFrom, degree, true, paint);
            rotatePoint.computeEndPoint(x, y, stokeRadius, mRotateFrom + degree / 2);
            mRotateFrom = mRotateFrom + degree;
            currentIndex++;
        }
        //吧中心调整成白色
        paint.setColor(Color.WHITE);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        // The white disc at radius/1.6 leaves a ring 0.375 of the radius wide.
        canvas.drawCircle(x, y, (float) (radius / 1.6), paint);
        paint2.setTextSize(ScrWidth / 2 / 17.0f);
        paint2.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, ScrWidth / 2, titleY, paint2);
        paint2.setColor(Color.BLACK);
        paint2.setTextSize((float) (ScrWidth / 2 / 9.6));
        // A null total is shown as "0" followed by the unit.
        if (allTime != null) {
            canvas.drawText(allTime + unit, ScrWidth / 2, unitY, paint2);
        } else {
            canvas.drawText(0 + unit, ScrWidth / 2, unitY, paint2);
        }
        canvas.drawCircle(x, y, radius / 2, paint2);
    }

    /**
     * Both lists are kept by reference and are read on the next draw.
     */
    public void setData(String mTime, List<String> mArrColor, List<Float> mArrPer) {
        this.allTime = mTime;
        this.arrPer = mArrPer;
        this.arrColor = mArrColor;
    }


}
