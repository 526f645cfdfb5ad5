/*
 * Builds a single crop request. of fixes the source and destination, and withAspect, asSquare and
 * asPng adjust the request in chained calls. start then hands everything to UCrop, which opens its
 * screen from the given activity. The activity receives the outcome in onActivityResult under
 * REQUEST_CROP and reads the cropped image's Uri or the failure with getOutput or getError.
 */
package com.belneren.mexue.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Starts the image cropping screen (UCrop) and reads its result.
 */
public class Crop {

    public static final int REQUEST_CROP = UCrop.REQUEST_CROP;
    public static final int RESULT_ERROR = UCrop.RESULT_ERROR;

    private final Uri source;
    private final Uri destination;
    /**
     * Both aspect values default to 0, which leaves the ratio free. withAspect must get two
     * positive values for a ratio to apply.
     */
    private int aspectX;
    private int aspectY;
    private boolean asPng;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop withAspect(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public Crop asPng(boolean asPng) {
        this.asPng = asPng;
        return this;
    }

    /**
     * Opens the cropper titled title; the result comes to activity's onActivityResult with
     * REQUEST_CROP.
     */
    public void start(Activity activity, String title) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(title);
        // The output format follows asPng; the default, false, gives JPEG.
        options.setCompressionFormat(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        UCrop uCrop = UCrop.of(source, destination).withOptions(options);
        // A ratio is set only when both parts are positive. For example, withAspect(16, 9) fixes
        // 16:9, while withAspect(0, 1), or never calling it, leaves the cropper free.
        if (aspectX > 0 && aspectY > 0) {
            uCrop = uCrop.withAspectRatio(aspectX, aspectY);
        }
        uCrop.start(activity, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        return UCrop.getError(result);
    }
}
