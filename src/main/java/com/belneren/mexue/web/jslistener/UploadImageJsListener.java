/*
 * Launches the image upload screen with the page's data and the title from getActivityTitle2,
 * expecting a result under request code 6; empty data launches nothing.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.activity.UploadImageActivity;

/**
 * 上传图片
 */
public class UploadImageJsListener extends WebCallbackAdapter{
    public UploadImageJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The context must be a BaseActivity, since the result has to come back to that activity.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.startActivityForResult(UploadImageActivity.createIntent(context, data, getActivityTitle2()), 6);
    }
}
