/*
 * Retrofit interface for message features: push and notice summaries, group members, leaving a
 * group, sending a word and a paged push list. The POST calls pass the server method name as the m
 * query value and their other arguments as query parameters. Each call returns an Observable of
 * the shared Response wrapper.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.messages.bean.GeneralMsg;
import com.belneren.mexue.messages.bean.MembersListBean;
import com.belneren.mexue.messages.bean.NoticeHomeBean;
import com.belneren.mexue.messages.bean.PushHomeBean;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface MessageApi {


    @GET("api/gt/push/app/getPushNewInfo")
    Observable<Response<PushHomeBean>> getPushHome();


    /**
     * Paths with a leading slash resolve against the root of the base URL's host. Slash-less ones
     * such as mobile/api/hd_group/ resolve under the base URL's own path.
     */
    @POST("/mobile/api/message")
    Observable<Response<NoticeHomeBean>> getNoticeHome(@Query("m") String method);


    @POST("mobile/api/hd_group/")
    Observable<Response<MembersListBean>> getMembers(@Query("m") String method, @Query("groupId") String groupId);


    @POST("/mobile/api/hd_group")
    Observable<Response<GeneralMsg>> exitGroup(@Query("m") String method, @Query("userName") String userName, @Query("groupId") String groupId);

    //    sendWordForGive
    @POST("/mobile/api/tradition")
    Observable<Response<EmptyBean>> sendWord(@Query("m") String method,
                                     @Query("activityId") String ativityId,
                                     @Query("wordId") String workId,
                                     @Query("fromId") String fromId);


    @POST("mobile/api/push/getPush")
    Observable<Response<List<PushModel>>> getPushList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
}
