/*
 * Reacts to a page request by opening the course list screen; when the data is exactly "close" it
 * also finishes the hosting activity first.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

public class MyCourseJsListener extends WebCallbackAdapter {
    public MyCourseJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        // There is no return after finish, so the course list is started in both cases.
        if (TextUtils.equals("close", data)) {
            ((BaseActivity)context).finish();
        }

        context.startActivity(MyCourseActivity.createIntent(context));
    }
}
