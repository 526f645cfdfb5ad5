/*
 * Retrofit declarations for the drama, activity, article and topic requests. Each one builds a
 * POST whose arguments all go into the URL query string, and returns an RxJava Observable that
 * emits the shared Response wrapper around a typed body. Several methods share a path and differ
 * only in their query parameters and in the body type they parse.
 */
package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.ActivitysInfoResponse;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HotDateBean;
import com.belneren.mexue.main.bean.OnlineBean;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.topic.bean.TopicDetail;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DramaApi {

    /**
     * Same path as fetchActivityInfo. This call sends only m and parses SpecialInfoResponse
     * instead of ActivitysInfoResponse.
     */
    @POST("/mobile/api/v3/drama")
    Observable<Response<SpecialInfoResponse>> fetchSpecialInfo(@Query("m") String timeStamp);

    /**
     * The only request here without an m argument. Retrofit leaves out any query argument passed
     * as null.
     */
    @POST("/mobile/api/h5/activity/article/list")
    Observable<Response<HotDateBean>> fetchArticleList(@Query("pushType") String pushType, @Query("page") String page);

    //获取话题详情
    @POST("/mobile/api/topic")
    Observable<Response<TopicDetail>> fetchTopicDetail(@Query("m") String timeStamp, @Query("activityId") String activityId, @Query("topicTitle") String topicTitle);

    //获取线下活动列表
    @POST("/mobile/api/drama/receipt")
    Observable<Response<TraditionalBean>> fetchTraditionalList(@Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("type") String type);

    //获取线上戏剧活动列表和最新活动信息
    @POST("/mobile/api/drama")
    Observable<Response<OnlineBean>> fetchOnlineList(@Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("protocolVersion") String protocolVersion, @Query("activityId") String activityId, @Query("type") String type);

    //获取话题列表
    @POST("/mobile/api/topic")
    Observable<Response<HomeItemResponse>> fetchTopicList(@Query("m") String timeStamp,
                                                  @Query("topicTitle") String topicTitle, @Query("pageNum") String pageNum,
                                                  @Query("pageSize") String pageSize, @Query("timeSort") String timeSort,
                                                  @Query("hotSort") String hotSort, @Query("type") String type);

    //获取活动信息
    @POST("/mobile/api/v3/drama")
    Observable<Response<ActivitysInfoResponse>> fetchActivityInfo(@Query("m") String timeStamp, @Query("activityId") String activityId);
}
