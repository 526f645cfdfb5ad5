/*
 * Closes the hosting activity with RESULT_OK whenever the page calls it, ignoring both the id and
 * the data; the context must be a BaseActivity.
 */
package com.belneren.mexue.web.jslistener;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

public class FinishJsListener extends WebCallbackAdapter {
    public FinishJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        ((BaseActivity) context).setResult(Activity.RESULT_OK);
        ((BaseActivity) context).finish();
    }
}
