package com.belneren.mexue.messages.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image files of chat messages: where a thumbnail stands beside its image, and decoding at a size
 * near the one asked for.
 */
public class ImageFileUtil {

    /** The thumbnail of a/b/img.jpg is a/b/th_img.jpg. */
    public static String getThumbnailPath(String imagePath) {
        if (imagePath == null) {
            return "";
        }
        File file = new File(imagePath);
        File parent = file.getParentFile();
        String name = "th_" + file.getName();
        return parent == null ? name : new File(parent, name).getAbsolutePath();
    }

    /** Decodes the file sampled down by a power of two while both sides stay at least the size asked for. */
    public static Bitmap decodeScaleImage(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
