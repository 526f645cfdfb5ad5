/*
 * Saves a bitmap under a name through the screen's saveToSDCard. It then shows a toast of the
 * screen's save text followed by the saved file's full path. A RuntimeException from saving or
 * from that toast becomes the failure toast instead; other throwables are not caught.
 */
package com.belneren.xhuanxin.activity;

import android.graphics.Bitmap;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ToastUtil;

/**
 * Saves the shown picture to the picture folder and tells where, or that it failed.
 */
class SaveImageRunnable implements Runnable {

    private final ShowBigImage activity;
    private final Bitmap bitmap;
    private final String name;

    SaveImageRunnable(ShowBigImage activity, Bitmap bitmap, String name) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.name = name;
    }

    @Override
    public void run() {
        try {
            activity.saveToSDCard(bitmap, name);
            ToastUtil.showToastText(activity, activity.saveTip + activity.savedFile.getAbsolutePath());
        } catch (RuntimeException e) {
            ToastUtil.showToastText(activity, activity.getString(R.string.chat_asve_picture_fail));
        }
    }
}
