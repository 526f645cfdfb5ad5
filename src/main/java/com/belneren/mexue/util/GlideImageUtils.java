/*
 * Loads images into ImageViews with Glide, always through the context held by
 * SampleApplicationLike. Plain, circle and rounded loads all go through buildOptions and then
 * display. buildOptions uses one resource id as both placeholder and error image, and adds a size
 * override only when both sides are positive. The two nested BitmapTransformation classes draw the
 * circle and rounded-corner shapes themselves, using a bitmap from Glide's pool when one is
 * available. loadResource instead uses Glide's built-in circle crop.
 */
package com.belneren.mexue.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexue.tinker.SampleApplicationLike;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

public class GlideImageUtils {
    /**
     * Shortest path: placeholder id 0 and no size override, passed on through loadWithPlaceholder
     * and loadWithSize.
     */
    public static void load(String url, ImageView mImageView) {
        loadWithPlaceholder(url, mImageView, 0);
    }

    public static void loadWithPlaceholder(String url, ImageView mImageView, int holderId) {
        loadWithSize(url, mImageView, holderId, 0, 0);
    }

    /**
     * Loads a local drawable instead of a URL, cropped by Glide's own circleCrop option and given
     * no placeholder or error image.
     */
    public static void loadResource(int resourceId, ImageView mImageView) {
        RequestOptions mOpts = new RequestOptions();
        mOpts.circleCrop();
        Glide
                .with(SampleApplicationLike.mContext)
                .load(resourceId)
                .apply(mOpts)
                .into(mImageView);
    }

    public static void loadCircle(String url, ImageView mImageView, int holderId, CircleCropTransformation t) {
        loadCircleSized(url, mImageView, holderId, t, 0, 0);
    }

    public static void loadCircleSized(String url, ImageView mImageView, int holderId,
                                       CircleCropTransformation t, int width, int height) {
        RequestOptions mOpts = buildOptions(holderId, width, height);
        // A null transformation falls back to a new circle crop, so callers may pass null.
        if (t == null) {
            t = new CircleCropTransformation();
        }
        mOpts.transform(t);
        display(url, mImageView, mOpts);
    }

    public static void loadRounded(String url, ImageView mImageView, int holderId, RoundedCornersTransformation t) {
        loadRoundedSized(url, mImageView, holderId, t, 0, 0);
    }

    public static void loadRoundedSized(String url, ImageView mImageView, int holderId,
                                        RoundedCornersTransformation t, int width, int height) {
        RequestOptions mOpts = buildOptions(holderId, width, height);
        // A null transformation falls back to the default of 4 dp corners.
        if (t == null) {
            t = new RoundedCornersTransformation();
        }
        mOpts.transform(t);
        display(url, mImageView, mOpts);
    }

    // ---- internal helpers ----
    private static RequestOptions buildOptions(int holderId, int width, int height) {
        RequestOptions mOpts = new RequestOptions();
        mOpts.error(holderId).placeholder(holderId);
        // Both sides must be positive. For example, 200 by 0 adds no override, and Glide takes the
        // size from the view.
        if (width > 0 && height > 0) {
            mOpts.override(width, height);
        }
        return mOpts;
    }

    private static void display(String url, ImageView imageView, RequestOptions mOpts) {
        Glide
                .with(SampleApplicationLike.mContext)
                .load(url)
                .apply(mOpts)
                .into(imageView);
    }

    public static void loadWithSize(String url, ImageView mImageView, int holderId, int width, int height) {
        // An empty or null URL is replaced with a fixed non-empty string before loading.
        if (TextUtils.isEmpty(url)) {
            url = "mexue";
        }
        display(url, mImageView, buildOptions(holderId, width, height));
    }

    public static void loadRoundedWithCorner(String url, ImageView mImageView, int holderId, int corner) {
        // Clears any tag on the view first. Glide's view target keeps its request in the view tag
        // and rejects a tag it did not set.
        mImageView.setTag(null);
        RequestOptions opts = new RequestOptions();
        opts.error(holderId).placeholder(holderId);
        // CenterCrop first scales and crops to the target size, and then the corners are rounded
        // on that result, so the rounded edges fall on the cropped image.
        opts.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(corner)));
        Glide
                .with(SampleApplicationLike.mContext)
                .load(url)
                .apply(opts)
                .into(mImageView);
    }

    // ---- bitmap transformations ----
    public static class CircleCropTransformation extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, and the result size comes from the shorter side
            // of the source.
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 300 by 200 source gives size 200, x 50 and y 0. The middle 200 by 200
            // square is cut out and drawn as a circle of radius 100 centred at (100, 100).
            final int size = Math.min(source.getWidth(), source.getHeight());
            final int x = (source.getWidth() - size) / 2;
            final int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader bitmap and the canvas are the same size, so the square maps one to one
            // onto the circle and CLAMP only affects the edges.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    public static class RoundedCornersTransformation extends BitmapTransformation {
        private float mRadius = 0f;

        /**
         * Converts dp to pixels with the system display density. For example, 4 dp at density 3.0
         * gives a 12 px radius.
         */
        public RoundedCornersTransformation(int cornerRadiusDp) {
            SampleApplicationLike.mContext.getResources();
            // dp to px
            mRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadiusDp;
        }
        public RoundedCornersTransformation() {
            this(4);
        }
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }

        /**
         * Keeps the full size of the source with no crop. Only the four corners are cut away, each
         * with a radius of mRadius pixels.
         */
        private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
            return result;
        }
    }
}
