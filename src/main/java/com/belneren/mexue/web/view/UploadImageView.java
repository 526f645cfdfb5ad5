/*
 * Callback for image uploads: it receives the upload result bean and, separately, a Bitmap, plus
 * NetFailCallback's methods.
 */
package com.belneren.mexue.web.view;

import android.graphics.Bitmap;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.UpLoadFileBean;

public interface UploadImageView extends NetFailCallback {
    void onUploadResult(UpLoadFileBean bean);
    void onImageBitmap(Bitmap bitmap);
}
