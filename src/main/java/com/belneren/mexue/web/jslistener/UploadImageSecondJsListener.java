/*
 * Launches the same image upload screen as the first upload listener but under request code 7, so
 * the hosting activity's result handler can tell the two uploads apart.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.activity.UploadImageActivity;

public class UploadImageSecondJsListener extends WebCallbackAdapter {

    public UploadImageSecondJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action, String data) {
        // Empty data returns before the cast, so a context that is not a BaseActivity fails only
        // when there is data to send.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.startActivityForResult(UploadImageActivity.createIntent(context, data, getActivityTitle2()), 7);
    }
}
