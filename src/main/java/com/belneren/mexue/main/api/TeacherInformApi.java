package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.TeaInform;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 教师通知
 *
 */
public interface TeacherInformApi {

    /*获得推送信息*/
    @POST("/mobile/api/inform")
    Observable<Response<TeaInform>> fetchTeacherInform(@Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
}
