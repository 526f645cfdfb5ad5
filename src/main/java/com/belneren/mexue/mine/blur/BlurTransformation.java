/*
 * Blurs a bitmap as a Glide transformation and can tint it first. The constructors turn any radius
 * above the blur limit into a downscale factor. transform draws the source into a possibly smaller
 * ARGB_8888 bitmap through a tint filter, runs the RenderScript blur intrinsic on it, and
 * stretches the result back to the source size. updateDiskCacheKey feeds the same radius, scale
 * and color into the cache key, and Builder is a fluent front end to the three-argument
 * constructor.
 */
package com.belneren.mexue.mine.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "org.ligboy.glide.BlurTransformation";
    /**
     * Highest radius handed to the blur intrinsic; any larger requested radius becomes scale
     * instead.
     */
    public static final float MAX_RADIUS = 25;
    public static final float DEFAULT_RADIUS = 25;
    private static final float DEFAULT_SCALE = 1;

    private Context context;
    private float radius;
    private float scale = DEFAULT_SCALE;

    /**
     * Tint drawn with SRC_ATOP over the source; the default 0 is fully transparent, so SRC_ATOP
     * leaves the pixels unchanged.
     */
    private int color;

    public BlurTransformation(Context context, @FloatRange(from = 0) float radius, int color) {
        this.context = context;
        // Radii beyond the blur maximum are reached by blurring a downscaled copy
        if (radius > MAX_RADIUS) {
            // Example: radius 50 gives scale 2 and radius 25, so a 400px-wide source is blurred at
            // 200px and stretched back, which widens the visible blur.
            scale = radius / MAX_RADIUS;
            radius = MAX_RADIUS;
        }
        this.radius = radius;
        this.color = color;
    }

    public BlurTransformation(Context context, @FloatRange(from = 0) float radius) {
        this(context, radius, 0);
    }

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Exact float comparison holds because scale is either the constant 1 or a quotient above
        // 1; a radius of exactly 25 keeps scale at 1.
        boolean noScale = scale == DEFAULT_SCALE;
        int width = source.getWidth();
        int height = source.getHeight();
        // The cast truncates: scale 1.2 on a 400px width gives 333.
        int scaledWidth = noScale ? width : (int) (width / scale);
        int scaledHeight = noScale ? height : (int) (height / scale);
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (scale != 1f) {
            // Draw the source shrunk so it fits the downscaled bitmap
            canvas.scale(1 / scale, 1 / scale);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);
        // A new RenderScript context is made on each call and destroyed once the blurred pixels
        // are copied back into bitmap.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        // Unscaled output is the pooled or new bitmap itself; a scaled one is filtered back to
        // width by height, and the small intermediate is recycled because only the copy is
        // returned.
        if (noScale) {
            return bitmap;
        } else {
            Bitmap sourceScale = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return sourceScale;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius, scale and color all go into the key, so any change in settings gives a different
        // cache entry.
        messageDigest.update((ID + radius + scale + color).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Defaults are radius 25 and color 0; build goes through the main constructor, so large radii
     * are still turned into scale.
     */
    public static class Builder {
        private Context context;
        private float radius = DEFAULT_RADIUS;

        private int color = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public float getRadius() {
            return radius;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public int getColor() {
            return color;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public BlurTransformation build() {
            return new BlurTransformation(context, radius, color);
        }
    }

}
