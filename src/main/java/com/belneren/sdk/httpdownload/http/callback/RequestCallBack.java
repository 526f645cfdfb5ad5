package com.belneren.sdk.httpdownload.http.callback;

import com.belneren.sdk.httpdownload.exception.HttpException;
import com.belneren.sdk.httpdownload.http.ResponseInfo;

/**
 * Hears a download on the main thread: its start, its progress, and then its success or failure.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total is -1 while the size is not known; isUploading is false for a download. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
