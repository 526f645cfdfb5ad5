/*
 * Declares the Retrofit endpoints for growth records, growth photos, medals, photo terms and
 * starring a user. Each endpoint returns an RxJava Observable of a Response wrapper. All arguments
 * travel as query parameters, and every method passes an m value. Several methods share one path
 * and differ only in the m value and the other query parameters they send.
 */
package com.belneren.mexue.growth.api;

import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.growth.bean.GrowthPicBean;
import com.belneren.mexue.growth.bean.GrowthTimeAxisBean;
import com.belneren.mexue.growth.bean.HonorRuleBean;
import com.belneren.mexue.growth.bean.MyMedalBean;
import com.belneren.mexue.growth.bean.StarResult;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GrowthApi {

    @POST("/mobile/api/growth")
    Observable<Response<GrowthTimeAxisBean>> fetchGrowthTimeAxis(@Query("m") String code, @Query("termId") String termId);

    @POST("/mobile/api/growth")
    Observable<Response<GrowthPicBean>> fetchGrowthPics(@Query("m") String code, @Query("month") String month,@Query("growthType") String growthType,@Query("termId") String termId,@Query("pageNum") String pageNum,@Query("pageSize") String pageSize);
    @POST("/mobile/api/medal")
    Observable<Response<HonorRuleBean>> fetchHonorRules(@Query("m") String code);
    @POST("/mobile/api/medal")
    Observable<Response<MyMedalBean>> fetchMyMedals(@Query("m") String code,@Query("otherId") String otherId);
    @POST("/mobile/api/photo")
    Observable<Response<TermResponse>> fetchPhotoTerms(@Query("m") String code);
    /**
     * The only GET endpoint here. The others use POST but still send their data in the query
     * string.
     */
    @GET("/mobile/api/growth/star")
    Observable<Response<StarResult>> starGrowth(@Query("m") String code,@Query("targetUserId") String targetUserId);

}
