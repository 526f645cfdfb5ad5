/*
 * Works in AsyncTask order: onPreExecute on the main thread shows the progress bar, doInBackground
 * decodes the file at path scaled toward width and height off that thread, and onPostExecute, back
 * on the main thread, hides the bar and shows the result. A decoded picture is put in the shared
 * image cache under its path before it is shown. A failed decode shows the default image instead
 * and caches nothing.
 */
package com.belneren.xhuanxin.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.ImageCache;
import com.easemob.util.ImageUtils;

/**
 * Decodes a picture on the device within the given size off the main thread, keeps it in the
 * cache and shows it; the progress bar shows while it loads.
 */
public class LoadLocalImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final String path;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalImageTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar,
                              int width, int height) {
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The bar is hidden before this check, so it goes away even when the activity is
        // finishing; in that case neither the cache nor the view is touched.
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }
}
