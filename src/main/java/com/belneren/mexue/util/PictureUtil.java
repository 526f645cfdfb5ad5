package com.belneren.mexue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a shrunk JPEG copy of a photo before it is sent.
 */
public class PictureUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes the photo, scaled so that its longer side is at most 1280 pixels, as a JPEG beside the
     * original (quality 90, or 60 when small is true) and returns the copy's path; the original's
     * path when it can't be read or written.
     */
    public static String save(String imagePath, boolean small) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        File source = new File(imagePath);
        File target = new File(source.getParentFile(), "small_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, small ? 60 : 90, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return imagePath;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
