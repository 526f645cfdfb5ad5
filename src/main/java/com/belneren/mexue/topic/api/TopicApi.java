/*
 * Declares Retrofit endpoints for topics, which all post to one path and are told apart by the m
 * query parameter that the caller supplies. Every parameter travels as a query string, so callers
 * pass page numbers and sort flags as strings, and each call returns an RxJava Observable of a
 * Response that wraps the page type.
 */
package com.belneren.mexue.topic.api;

import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.topic.bean.TopicList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getTopicList and getTopicListByTitle share the TopicList result and differ only in the
 * topicTitle filter; getHomeTopicList adds timeSort and hotSort, and getHotAndPartakeHistory adds
 * imgResolution. Retrofit leaves a null query value out of the URL.
 */
public interface TopicApi {

    //话题列表
    @POST("/mobile/api/topic")
    Observable<Response<TopicList>> getTopicList(

            @Query("m") String topic, @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize);

    //按话题标题查询话题列表
    @POST("/mobile/api/topic")
    Observable<Response<TopicList>> getTopicListByTitle(

            @Query("m") String topic, @Query("topicTitle") String topicTitle,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize);

    //话题首页列表
    @POST("/mobile/api/topic")
    Observable<Response<HomeItemResponse>> getHomeTopicList(
            @Query("m") String topicIndex, @Query("topicTitle") String topicTitle,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize,
            @Query("timeSort") String timeSort,
            @Query("hotSort") String hotSort
    );

    //获取发现热门话题列表以及历史参与记录列表
    @POST("/mobile/api/topic")
    Observable<Response<HotAndPartakeHistoryList>> getHotAndPartakeHistory(

            @Query("m") String topic,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize,
            @Query("imgResolution") String imgResolution
    );


    /**
     * 话题详情
     */

    @POST("/mobile/api/topic")
    Observable<Response<TopicDetail>> getTopicDetail(
            @Query("m") String topicDetail,
            @Query("topicTitle") String topicTitle,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize
    );
}
