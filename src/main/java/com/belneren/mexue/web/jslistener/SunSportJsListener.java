/*
 * Opens the sunshine sports list screen for any action once the base adapter has handled it; the
 * data string is not used.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.belneren.mexue.main.activity.SunSportListActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

/**
 * 阳光体育
 */
public class SunSportJsListener extends WebCallbackAdapter{

    public SunSportJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        super.onAction(action,data);
        context.startActivity(SunSportListActivity.getStartIntent(context));
    }
}
