/*
 * Declares the discover endpoint for Retrofit as a POST whose four arguments all travel as URL
 * query parameters, with the module sent as "m". The reply arrives as an RxJava Observable of the
 * response envelope wrapping a FindListBean.
 */
package com.belneren.mexue.find.presenter;

import com.belneren.mexue.find.bean.FindListBean;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FindApi {
    @POST("/mobile/api/discover")
    Observable<Response<FindListBean>> fetchDiscover(
            @Query("imgResolution") String imgResolution,
            @Query("m") String type,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize);
}
