/*
 * Retrofit GET for a page of push records; the caller's pageNum is sent as the page query
 * parameter, next to pageSize.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface PushApi {
    @GET("/api/gt/push/app/list")
    Observable<Response<List<PushModel>>> getPushList(@Query("page") String pageNum, @Query("pageSize") String pageSize);
}
