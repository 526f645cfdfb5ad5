/*
 * Opens a new web page whose URL is the data string itself, via the WebLauncher builder; empty or
 * null data does nothing.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.WebLauncher;

public class WebActionJsListener extends WebCallbackAdapter {

    public WebActionJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        if (!TextUtils.isEmpty(data)) {
            WebLauncher.from(context).setUrl(data).start();
        }
    }
}
