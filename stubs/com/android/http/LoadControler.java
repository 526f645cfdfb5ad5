/*
 * Stand-in for com.android.http.LoadControler (android-volley-manager, not served): the handle of
 * a request sent by RequestManager. Called members only.
 */
package com.android.http;

import com.android.volley.Request;

public class LoadControler {

    private final Request<?> request;

    LoadControler(Request<?> request) {
        this.request = request;
    }

    /** Tags the request, so that RequestQueue.cancelAll can pick it out. */
    public void setTag(Object tag) {
        request.setTag(tag);
    }

    /** Cancels the request: its listener hears nothing more. */
    public void cancel() {
        request.cancel();
    }
}
