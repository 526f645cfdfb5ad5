/*
 * Fetches a file from a caller-given URL as a raw body.
 */
package com.belneren.mexue.main.api;

import retrofit2.http.GET;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RawDownloadApi {
    /**
     * The body is streamed, not buffered.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
