/*
 * Retrofit declarations for the home screen: home data, growth feeds, ads, point info and the app
 * version check. Each returns an Observable of the shared Response wrapper, with every argument
 * sent as a query parameter.
 */
package com.belneren.mexue.main.api;

import retrofit2.http.GET;

import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.main.bean.GetAdsList;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HomePointBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.HomeResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * fetchHome uses GET, while fetchHomePoints POSTs to the same /mobile/api/home path. versionInfo
 * has no leading slash, so Retrofit resolves it against the base URL's path, not the host root.
 */
public interface HomeApi {

    /**
     * 获取首页数据
     */
    @GET("/mobile/api/home")
    Observable<Response<HomeResponse>> fetchHome(@Query("m") String timeStamp, @Query("classId") String classId,@Query("imgResolution") String imgResolution);

    /*首页各种动态*/
    @POST("/mobile/api/growth")
    Observable<Response<HomeItemResponse>> fetchGrowthFeed(@Query("m") String timeStamp, @Query("type") String type, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /*获得广告*/
    @POST("/mobile/api/ads")
    Observable<Response<GetAdsList>> fetchAds(@Query("m") String timeStamp, @Query("adsPage") String adsPage, @Query("adsPostion") String adsPosition);

    /*检查app版本更新*/
    @POST("versionInfo")
    Observable<Response<AppUpData>> checkAppVersion(@Query("m") String timeStamp);

    /*获得首页积分信息*/
    @POST("/mobile/api/home")
    Observable<Response<HomePointBean>> fetchHomePoints(@Query("m") String timeStamp);

    /*获得成长档案界面的list*/
    @POST("/mobile/api/growth/new")
    Observable<Response<HomeItemResponse>> fetchGrowthItems(@Query("m") String timeStamp, @Query("type") String type, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
}
