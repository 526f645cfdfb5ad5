/*
 * Handles a web page's JS call by opening MyCourseActivity from the held activity, ignoring the
 * type argument.
 */
package com.belneren.mexue.jsListener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * js监听：打开我的课程
 */
public class OpenMyCourseActivityListener extends JsBaseHandler {

    private Activity mActivity;

    public OpenMyCourseActivityListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        Intent intent = new Intent();
        intent.setClass(mActivity, MyCourseActivity.class);
        // Only the exact payload "close" finishes the current activity first; the course screen is
        // started in every case.
        if (TextUtils.equals("close", onResponse)) {
            mActivity.finish();
        }
        mActivity.startActivity(intent);
    }
}
