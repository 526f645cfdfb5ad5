package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * PUSH 消息阅读
 */
public interface PushReadApi {

    //将推送消息标记为已读
    @POST("/mobile/api/push/readMark")
    Observable<Response<EmptyBean>> markPushRead(@Query("pushId") String pushId, @Query("pushType") String pushType);
}
