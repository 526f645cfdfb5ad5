/*
 * Reports a chat SDK file download back to the ShowBigImage screen. Progress updates the screen's
 * dialog, success decodes the file at localPath and shows it, and failure shows the default
 * picture. Each callback runs through runOnUiThread before touching views, and both end states
 * close the progress dialog.
 */
package com.belneren.xhuanxin.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.ImageCache;
import com.easemob.EMCallBack;
import com.easemob.util.ImageUtils;

/**
 * The big picture's download: its progress in the dialog, then the picture (or the default one)
 * on the screen.
 */
class DownloadCallback implements EMCallBack {

    private final ShowBigImage activity;

    DownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Decodes the file scaled against the screen's pixel size rather than at full
                // size. A null result falls back to the default picture.
                Bitmap bitmap = ImageUtils.decodeScaleImage(activity.localPath, metrics.widthPixels, metrics.heightPixels);
                if (bitmap == null) {
                    activity.photoView.setImageResource(activity.defaultImageRes);
                } else {
                    activity.photoView.setImageBitmap(bitmap);
                    // On success the bitmap is cached under its path, and the screen's file path
                    // and changed flag are set.
                    ImageCache.getInstance().put(activity.localPath, bitmap);
                    activity.localFilePath = activity.localPath;
                    activity.isResultChanged = true;
                }
                dismissProgress();
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.photoView.setImageResource(activity.defaultImageRes);
                dismissProgress();
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        // The text is read once, outside the runnable; a progress of 42 ends the message with
        // "42%".
        final String downloading = activity.getString(R.string.Download_the_pictures_Being);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.progressDialog != null) {
                    activity.progressDialog.setMessage(downloading + progress + "%");
                }
            }
        });
    }

    private void dismissProgress() {
        // Either end state may find the dialog missing or already closed, hence both checks.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
