/*
 * Draws a bar chart: each slot gets a background track, a value bar scaled against maxPoint, a
 * shared baseline, a name below and a label above. onDraw moves the origin to the bottom centre of
 * the view, so x runs from -maxWidth/2 to +maxWidth/2 and upward y values are negative. The chart
 * area is 80% of the view's width and height, split into count equal slots. When no values are
 * set, onDraw fills six zero bars with placeholder labels. Callers must supply topName and
 * bottomName with at least count entries and a non-zero maxPoint before the view draws.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class HistogramCustomeView extends View {
    //画笔
    private Paint bottomPaint;
    private Paint cyPaint;
    private Paint cyBtPaint;//上底曲线颜色
    private Paint textPaint;
    //区域
    private int width;
    private int height;
    private float maxWidth;
    private float maxHeight;
    private float avgWidth;
    //底边宽度
    private int bottomWidth = 20;
    //曲线宽度
    private int belowWidth = 15;
    //字体大小
    int textSize = 8;
    //底边颜色
    int bottomColor;
    //曲线颜色
    int themeColor;
    //字体颜色
    int textColor;
    //绘制图形的总个数
    private int count = 6;
    //显示柱的高度
    List<Float> listValue;
    //上面显示的数字
    List<String> topName;
    //下面显示的名称
    List<String> bottomName;
    //最高值的数值
    private float maxPoint;

    /**
     * Used when the view is created in code. Every attribute takes its default value.
     */
    public HistogramCustomeView(Context context) {
        super(context);
        init(context, null);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs, int rDefStyle) {
        super(context, attrs, rDefStyle);
        init(context, attrs);
    }

    public void setListValue(List<Float> listValue) {
        this.listValue = listValue;
        // The slot count follows the value list; a null list throws here.
        count = listValue.size();
    }

    public void setTopName(List<String> topName) {
        this.topName = topName;
    }

    public void setBottomName(List<String> bottomName) {
        this.bottomName = bottomName;
    }

    public void setMaxPoint(float maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setBottomColor(int color) {
        // Colours the background tracks only; the baseline shares the bar colour set by
        // setThemeColor.
        cyBtPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setThemeColor(int color) {
        bottomPaint.setColor(color);
        cyPaint.setColor(color);
    }

    public void setTextSize(int size) {
        // Size is given in dp and converted to pixels for the paint.
        textPaint.setTextSize(dpToPixel(size));
    }

    private void init(Context mContext, AttributeSet attrs) {
        initPatin();
        /**
         * getColor(int idx，int defaultRes) 获得到某一项的属性信息，defaultRes为默认的值
         * recycle() 在使用完后要回收TypedArray
         */
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                R.styleable.Histogram);
        // Attributes are read by index in the Histogram styleable order: text colour, text size in
        // dp, theme colour, track colour; with null attrs every default applies.
        setTextColor(a.getColor(0, Color.BLACK));
        setTextSize(a.getInteger(1, 8));
        setThemeColor(a.getColor(2, Color.parseColor("#59b2b6")));
        setBottomColor(a.getColor(3, Color.parseColor("#c4e1e1")));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 500 x 300 view the origin moves to (250, 300), the bottom centre.
        canvas.translate(width / 2, height);
        // An empty or missing value list is replaced with six zero values and placeholder labels,
        // overwriting count.
        if (canDraw() == false) {
            initData();
        }
        //区域
        maxWidth = (float) (width * 0.8);
        maxHeight = (float) (height * 0.8);
        // Example: width 500 gives maxWidth 400; with count 4, avgWidth is 100 and the slot
        // centres fall at -150, -50, 50 and 150.
        avgWidth = maxWidth / count;
        //上底曲线
        drawBelow(canvas);
        //数值柱
        drawAbove(canvas);
        //底边
        drawBottomBar(canvas);
        //文本
        drawBottomText(canvas);
        //文本
        drawTopText(canvas);
    }

    private void initData() {
        count = 6;
        listValue = new ArrayList<Float>();
        topName = new ArrayList<String>();
        bottomName = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            listValue.add(0f);
            topName.add("0小时");
        }
        bottomName.add("自行车");
        bottomName.add("跳绳");
        bottomName.add("足球");
        bottomName.add("跑步");
        bottomName.add("篮球");
        bottomName.add("羽毛球");
    }

    public boolean canDraw() {
        boolean flag = true;
        if (listValue == null || listValue.size() == 0 || count == 0) {
            flag = false;
        }
        return flag;
    }

    private void drawBottomBar(Canvas canvas) {
        float x = -maxWidth / 2;
        float y = maxWidth / 2;
        // bottomWidth / 2 is integer division, 10 dp; a 20 dp stroke centred 10 dp up spans from
        // the view bottom to 20 dp above it.
        float z = -dpToPixel(bottomWidth / 2);
        canvas.drawLine(x, z, y, z, bottomPaint);
    }

    private void drawBelow(Canvas canvas) {
        float x = -maxWidth / 2;
        float stratX = 0;
        float endX = 0;
        // Tracks and bars start at the top edge of the baseline, 20 dp up, and extend downward by
        // half their stroke because of the round caps.
        float stratY = -dpToPixel(bottomWidth);
        float endY = -maxHeight;
        for (int i = 0; i < count; i++) {
            stratX = x + avgWidth * i + (avgWidth / 2);
            endX = stratX;
            canvas.drawLine(stratX, stratY, endX, endY, cyBtPaint);
        }
    }

    private void drawAbove(Canvas canvas) {
        float x = -maxWidth / 2;
        float stratX = 0;
        float endX = 0;
        float stratY = -dpToPixel(bottomWidth);
        float endY = -maxHeight;
        for (int i = 0; i < count; i++) {
            stratX = x + avgWidth * i + (avgWidth / 2);
            endX = stratX;
            // Example: value 3 with maxPoint 6 and maxHeight 240 gives a bar ending at y = -120; a
            // value above maxPoint draws past maxHeight.
            float y1 = (float) (listValue.get(i) / maxPoint);
            float y2 = y1 * maxHeight;
            endY = -y2;
            canvas.drawLine(stratX, stratY, endX, endY, cyPaint);
        }
    }

    private void drawBottomText(Canvas canvas) {
        float x = -maxWidth / 2;
        float stratX = 0;
        for (int i = 0; i < count; i++) {
            String bottomText = bottomName.get(i);
            // Centring uses an estimated width of one text size per character, not a measured
            // width; with 24 px text and two characters the start moves 24 px left of the slot
            // centre.
            stratX = x + avgWidth * i + (avgWidth / 2) - (textPaint.getTextSize() * bottomText.length()) / 2;
            // Uses the textSize field, which stays 8 whatever setTextSize sets: baseline at -10 dp
            // + 4 dp = -6 dp, inside the baseline bar.
            float stratY = -dpToPixel(bottomWidth / 2) + dpToPixel(textSize) / 2;
            canvas.drawText(bottomText, stratX, stratY, textPaint);
        }
    }

    private void drawTopText(Canvas canvas) {
        float x = -maxWidth / 2;
        float stratX = 0;
        for (int i = 0; i < count; i++) {
            String topText = topName.get(i);
            stratX = x + avgWidth * i + (avgWidth / 2) - (textPaint.getTextSize() * topText.length()) / 2;
            // Labels sit 15 dp above the top end of the tracks.
            float stratY = -maxHeight - dpToPixel(15);
            canvas.drawText(topText, stratX, stratY, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The new size is kept for onDraw, which derives the whole chart area from it.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for both EXACTLY and AT_MOST, so with wrap_content
        // the view takes all the space offered.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private void initPatin() {
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setStrokeWidth(dpToPixel(bottomWidth));
        bottomPaint.setStrokeCap(Paint.Cap.ROUND);
        cyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyPaint.setStrokeWidth(dpToPixel(belowWidth));
        cyPaint.setStrokeCap(Paint.Cap.ROUND);
        cyBtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyBtPaint.setStrokeWidth(dpToPixel(belowWidth));
        cyBtPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public static float dpToPixel(float dp) {
        // Uses system display metrics rather than the view's context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float pixel = dp * metrics.density;
        return pixel;
    }
}
