/*
 * Opens the course detail video screen, handing the raw data string from the page straight to its
 * intent factory with no empty check; the action code is ignored.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

public class CourseDetailVideoJsListener extends WebCallbackAdapter {

    public CourseDetailVideoJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        context.startActivity(CourseDetailVideoActivity.newIntent(context, data));
    }
}
