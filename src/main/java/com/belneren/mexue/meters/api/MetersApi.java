/*
 * Retrofit declarations for the math features, each returning an RxJava Observable of a Response
 * wrapper. The GET paths are absolute URLs, so Retrofit uses them as given instead of resolving
 * them against its base URL.
 */
package com.belneren.mexue.meters.api;

import com.belneren.mexue.meters.bean.GetBreakThroughListResult;
import com.belneren.mexue.meters.bean.OpenCheckpointResult;
import com.belneren.mexue.meters.bean.MetersUserInfo;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MetersApi {

    /**
     * 我的作业列表
     */
    @GET("https://math.learning-app.example/mobile/api/h5/math/studentHomework/list")
    Observable<Response<MetersUserInfo>> getStudentHomeworkList(@Query("page") String page);

    /**
     * 数学场景开通状态
     */
    @GET("https://math.learning-app.example/mobile/api/h5/math/getMathSceneList")
    Observable<Response<OpenCheckpointResult>> getMathSceneList();

    /**
     * Sends m and grade as query parameters; Retrofit leaves out a parameter whose value is null.
     */
    @GET("https://math.learning-app.example/mobile/api/math")
    Observable<Response<GetBreakThroughListResult>> getBreakThroughList(@Query("m") String m, @Query("grade") String grade);
}
