/*
 * Hands the page's data to a callback supplied at construction, but only for action id 24583;
 * other ids, and a null callback, are ignored.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.belneren.mexue.web.WebCallbackAdapter;

public class ResultForwardJsListener extends WebCallbackAdapter {
    private ResultCallback mCallback;

    public ResultForwardJsListener(Context context, ResultCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        if (id == 24583 && mCallback != null) {
            mCallback.deliver(data);
        }
    }

    /**
     * Receives the raw data string unchanged.
     */
    public interface ResultCallback {
        void deliver(String url);
    }
}
