/*
 * Retrofit endpoints for two different POST paths, photo and evaluate/process. Each takes query
 * parameter "m" and emits the same TermResponse wrapper as an RxJava Observable.
 */
package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TermApi {

    @POST("/mobile/api/photo")
    Observable<Response<TermResponse>> getPhotoTerm(@Query("m") String m);

    @POST("/mobile/api/evaluate/process")
    Observable<Response<TermResponse>> getEvaluateProcess(@Query("m") String m);
}
