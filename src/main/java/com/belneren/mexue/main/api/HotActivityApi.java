/*
 * Retrofit endpoint that sends a POST to "/mobile/api/yp" with query parameter "m" and emits the
 * wrapped hot-activities response as an RxJava Observable.
 */
package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HotActivityApi {

    @POST("/mobile/api/yp")
    Observable<Response<TeamFeedBackHotActivitysResponse>> getHotActivities(
            @Query("m") String m);

}
