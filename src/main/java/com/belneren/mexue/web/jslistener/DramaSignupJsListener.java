/*
 * Starts the drama signup screen with the page's data string as the activityId extra, expecting a
 * result back.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.activity.DramaSignupActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

public class DramaSignupJsListener extends WebCallbackAdapter{

    public DramaSignupJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        // The cast runs before the empty check, so the context must be a BaseActivity even for
        // empty data; request code 5 is what the host activity's result handler receives.
        BaseActivity activity = (BaseActivity) context;
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(context,DramaSignupActivity.class);
        intent.putExtra("activityId",data);
        activity.startActivityForResult(intent, 5);
    }
}
