/*
 * Picasso passes each loaded bitmap to transform and caches the result under key(), so instances
 * with equal radius, margin and corner type share cached output. transform paints the source
 * through a clamped BitmapShader into a rounded rectangle inset by margin, and the margin stays
 * transparent.
 */
package com.belneren.mexue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that rounds a picture's corners (all, or the top two), inside a margin.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    /**
     * margin insets all four edges, in pixels, and radius is used for both corner radii.
     */
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps each source pixel to the same coordinates, so the inset rectangle crops
        // the picture instead of shrinking it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // With radius 10, margin 0 and a picture 100 high, the plain rectangle fills y 90 to 100
        // over the rounded bottom corners.
        if (cornerType == CornerType.TOP) {
            // the bottom corners are squared again
            canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
        }
        // Picasso expects the source to be recycled when transform returns a different bitmap.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // The key has to change with every parameter, or Picasso's cache could return a picture
        // rounded with other settings.
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
