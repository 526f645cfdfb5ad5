/*
 * Declares the Retrofit calls used by the works showcase activity. All four calls POST to the same
 * relative path, which is resolved against the Retrofit base URL, and the "m" query parameter
 * selects the server operation. Every argument is sent as a query parameter, and each call returns
 * an RxJava Observable of the wrapped response bean.
 */
package com.belneren.mexue.web.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.HandCopyList;
import com.belneren.mexue.web.bean.UserWorkInfo;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 作品秀活动api
 */

public interface OpusActivityApi {

    @POST("/mobile/api/sp")
    Observable<Response<HandCopyList>> fetchHandCopyList(@Query("m") String method, @Query("activityId") String activityId);


    @POST("/mobile/api/sp")
    Observable<Response<UserWorkInfo>> fetchUserWorkInfo(@Query("m") String method, @Query("otherId") String otherId, @Query("opusId") String opusId, @Query("activityId") String activityId);

    /**
     * Sends both the full image id and the preview image id, together with the title and subject.
     */
    @POST("/mobile/api/sp")
    Observable<Response<EmptyBean>> saveOpusWork(@Query("m") String method, @Query("opusId") String opusId, @Query("activityId") String activityId, @Query("title") String title, @Query("opusSubject") String opusSubject, @Query("opusImgId") String opusImgId, @Query("viewOpusImgId") String viewOpusImgId);

    @POST("/mobile/api/sp")
    Observable<Response<EmptyBean>> saveSignUpOpus(@Query("m") String method, @Query("signUpId") String signUpId, @Query("opusId") String opusId, @Query("activityId") String activityId);
}
