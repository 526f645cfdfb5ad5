/*
 * Sets the hosting activity's title from a page's title message: for action 20481 the data is
 * parsed with Gson into a WebviewTitle and its name is applied.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.bean.WebviewTitle;

public class TitleJsListener extends WebCallbackAdapter{

    private TitleCallback callback;

    public TitleJsListener(Context context,TitleCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onAction(int action,String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        switch (action) {
            case 20481:
                WebviewTitle webviewTitle = new Gson().fromJson(data,WebviewTitle.class);
                Log.i("aaa",String.valueOf(webviewTitle));
                // A null result or an empty name leaves the current title untouched; the context
                // must be a BaseActivity for the cast below.
                if (webviewTitle == null || TextUtils.isEmpty(webviewTitle.getName())) {
                    return;
                }
                ((BaseActivity)context).setTitle(webviewTitle.getName());
                break;

        }

    }

    /**
     * Callback type taken by the constructor, receiving a string result.
     */
    public interface TitleCallback {
        void onResult(String data);
    }
}
