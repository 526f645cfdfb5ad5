/*
 * Two Retrofit calls share the POST path "/mobile/api/growth". They differ only in the value sent
 * as query parameter "m" and in the result type the body is parsed into: rank or types. Each
 * returns an RxJava Observable of the wrapped response.
 */
package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.PublishGrowthRankResult;
import com.belneren.mexue.main.bean.PublishGrowthTypeResult;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublishGrowthApi {

    @POST("/mobile/api/growth")
    Observable<Response<PublishGrowthRankResult>> getGrowthRank(@Query("m") String m);

    @POST("/mobile/api/growth")
    Observable<Response<PublishGrowthTypeResult>> getGrowthTypes(@Query("m") String m);

}
