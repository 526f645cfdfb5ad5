/*
 * Loads an image through ImageUtil.loadBitmap and redraws it through one row of MATRICES, chosen
 * by style index. The index is checked against the table bounds, so 0 (the null row), negative
 * values and values past the last row return the decoded bitmap unchanged. Any other index paints
 * the source onto a new ARGB_8888 bitmap of the same size through a ColorMatrixColorFilter.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片滤镜: 样式 0 为原图, 1-8 为不同的颜色矩阵
 */
public class FilterHelper {

    /** 样式的颜色矩阵, 下标即样式; 0 原图 */
    private static final float[][] MATRICES = {
            null,
            // 1 黑白
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            // 2 怀旧
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 暖色
            {1.1f, 0, 0, 0, 10, 0, 1.0f, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0},
            // 4 冷色
            {0.85f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 5, 0, 0, 1.15f, 0, 10, 0, 0, 0, 1, 0},
            // 5 高对比
            {1.4f, 0, 0, 0, -50, 0, 1.4f, 0, 0, -50, 0, 0, 1.4f, 0, -50, 0, 0, 0, 1, 0},
            // 6 明亮
            {1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0},
            // 7 鲜艳
            {1.6f, -0.3f, -0.3f, 0, 0, -0.3f, 1.6f, -0.3f, 0, 0, -0.3f, -0.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0},
            // 8 淡雅
            {0.8f, 0.1f, 0.1f, 0, 20, 0.1f, 0.8f, 0.1f, 0, 20, 0.1f, 0.1f, 0.8f, 0, 20, 0, 0, 0, 1, 0},
    };

    /**
     * 读取图片并加上样式的滤镜; 样式 0 或未知样式返回原图
     */
    public static Bitmap loadFilteredBitmap(Context context, String path, int styleType) {
        Bitmap source = ImageUtil.loadBitmap(path);
        // A null source also returns here, so the caller gets null when the path is empty or the
        // file can't be decoded.
        if (source == null || styleType <= 0 || styleType >= MATRICES.length) {
            return source;
        }
        // The source is not recycled, so the caller ends up holding two bitmaps and is left with
        // the first.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each row holds the 20 floats of a 4x5 ColorMatrix, and the fifth value of a row is an
        // offset. For style 6 every RGB channel gets +40, so a red value of 200 becomes 240.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(MATRICES[styleType])));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }
}
