/*
 * Draws a thin outline around each visible child of a RecyclerView while avoiding doubled lines
 * between children. The drawing runs in onDraw, so the outlines are painted beneath the item
 * views. The path is rebuilt for each child and drawn separately.
 */
package com.belneren.mexue.web.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item Decoration
 */
public class ItemBorderDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 0.5 dp in pixels. At density 2.0 that is a 1-pixel line.
        paint.setStrokeWidth(dp2px(0.5f));
        paint.setColor(Color.parseColor("#8ccbc9"));
        Path path = new Path();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            float x = view.getX();
            float y = view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            //清空路径
            path.reset();
            //第一个Item 从左上角开始
            if (i == 0) {
                // Only the first visible child gets a top edge. Later children draw their right,
                // bottom and left edges, so in a vertical stack each child's top line comes from
                // the bottom edge of the child above.
                path.moveTo(x, y);
                path.lineTo(x + width, y);
            } else {
                //其他Item 从右上角开始
                path.moveTo(x + width, y);
            }
            //从右上角 --> 右下角
            path.lineTo(x + width, y + height);
            //右下角 --> 左下角
            path.lineTo(x, y + height);
            //左下角 --> 左上角
            path.lineTo(x, y);
            //单独绘制
            canvas.drawPath(path, paint);
        }
        // The default onDraw is called after the borders have been drawn.
        super.onDraw(canvas, parent, state);
    }


    /**
     * 把dp转换成px
     *
     * @param dpValue dp
     * @return px
     */
    public static float dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale;
    }
}
