package com.belneren.sdk.httpdownload.http;

import okhttp3.Call;

/**
 * A running download, which cancel() stops; a cancelled download reports nothing more.
 */
public class HttpHandler<T> {

    private volatile boolean cancelled;
    private volatile Call call;

    public void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
