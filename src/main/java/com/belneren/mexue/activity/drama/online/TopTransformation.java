/*
 * Redraws the image through a shader into a new bitmap with only the top corners rounded. The key
 * carries the dp radius, so Picasso caches each radius separately.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 图片只把上边两个角裁成圆角，圆角半径以dp给出
 */
public class TopTransformation implements Transformation {

    private final int radius;
    private final int radiusDp;

    public TopTransformation(Context context, int radiusDp) {
        this.radiusDp = radiusDp;
        // Converts dp to pixels rounded to the nearest: 8 dp at density 2.0 gives 16.5, cast to
        // 16.
        this.radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // 上半部分画圆角矩形，下半部分用直角矩形盖住下边的两个圆角
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // This rect repaints everything from radius down to the bottom with square corners, hiding
        // the two lower rounded ones; min keeps its top inside the image.
        canvas.drawRect(new RectF(0, Math.min(radius, height), width, height), paint);
        // result is always a new bitmap, so source can be recycled unconditionally.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "top(" + radiusDp + ")";
    }
}
