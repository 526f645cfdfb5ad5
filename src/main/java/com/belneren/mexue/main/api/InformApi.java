package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 获取推送信息
 *
 */
public interface InformApi {

    /*获得推送信息*/
    @POST("/mobile/api/inform")
    Observable<Response<BirthdayAndPushMessageInfo>> fetchInform(@Query("m") String timeStamp);

}
