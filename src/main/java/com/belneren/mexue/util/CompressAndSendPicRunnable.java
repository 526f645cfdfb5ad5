/*
 * run calls compress, which reads the picture's bounds, decodes it at a power-of-two downscale and
 * writes a JPEG under the cache's compressed folder. An IOException in any of these steps becomes
 * an ERROR result, and either outcome sends one message to the handler. The order given to the
 * constructor travels as the message's what, so the receiver can put each result back in its
 * place.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.belneren.mexue.model.CompressPictureResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one picture of a post into the app's cache folder and hands the result to the
 * handler: a message whose what is the picture's place in the post and whose obj is a
 * CompressPictureResult (SUCCESS with the compressed file's path, or ERROR with the reason).
 */
public class CompressAndSendPicRunnable implements Runnable {

    /**
     * The longer side after sampling ends up at most MAX_SIDE; because sampling halves in steps,
     * it can end up anywhere from just over half of that up to 1280.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Handler handler;
    private final String path;
    private final int order;
    private final Context context;

    public CompressAndSendPicRunnable(Handler handler, String path, int order, Context context) {
        this.handler = handler;
        this.path = path;
        this.order = order;
        this.context = context;
    }

    @Override
    public void run() {
        CompressPictureResult result = new CompressPictureResult();
        try {
            result.setCompressedPath(compress());
            result.setResultCode(CompressPictureResult.SUCCESS);
            result.setMessag("ok");
        } catch (IOException e) {
            result.setResultCode(CompressPictureResult.ERROR);
            result.setMessag(e.getMessage());
        }
        // obtainMessage sets what to order and obj to the result, so the receiver does not need
        // any other state to match the result to its picture.
        Message message = handler.obtainMessage(order, result);
        handler.sendMessage(message);
    }

    private String compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so a file
        // that is not a picture is rejected cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        // Example: for a 4000x3000 photo, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does
        // not, so sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The current time plus order in the name keeps the pictures of one post apart when
        // several are compressed at once.
        File target = new File(dir, System.currentTimeMillis() + "_" + order + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        // The finally block closes the stream and frees the bitmap even when writing fails.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
