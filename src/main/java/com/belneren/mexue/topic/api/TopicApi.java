package com.belneren.mexue.topic.api;

import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.topic.bean.TopicList;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * All five calls share one path and differ only in the "m" value and the query fields sent with
 * it, so the "m" string a caller passes decides which result comes back. Page numbers and sizes
 * travel as strings, so callers convert them first.
 */
public interface TopicApi {

    //话题列表
    @o(a = "/mobile/api/topic")
    ab<Response<TopicList>> getTopicList(

            @t(a = "m") String topic, @t(a = "pageNum") String pageNum,
            @t(a = "pageSize") String pageSize);

    //按话题标题查询话题列表
    @o(a = "/mobile/api/topic")
    ab<Response<TopicList>> getTopicListByTitle(

            @t(a = "m") String topic, @t(a = "topicTitle") String topicTitle,
            @t(a = "pageNum") String pageNum,
            @t(a = "pageSize") String pageSize);

    //话题首页列表
    @o(a = "/mobile/api/topic")
    ab<Response<HomeItemResponse>> getHomeTopicList(
            @t(a = "m") String topicIndex, @t(a = "topicTitle") String topicTitle,
            @t(a = "pageNum") String pageNum,
            @t(a = "pageSize") String pageSize,
            @t(a = "timeSort") String timeSort,
            @t(a = "hotSort") String hotSort
    );

    //获取发现热门话题列表以及历史参与记录列表
    @o(a = "/mobile/api/topic")
    ab<Response<HotAndPartakeHistoryList>> getHotAndPartakeHistory(

            @t(a = "m") String topic,
            @t(a = "pageNum") String pageNum,
            @t(a = "pageSize") String pageSize,
            @t(a = "imgResolution") String imgResolution
    );


    /**
     * 话题详情
     */

    @o(a = "/mobile/api/topic")
    ab<Response<TopicDetail>> getTopicDetail(
            @t(a = "m") String topicDetail,
            @t(a = "topicTitle") String topicTitle,
            @t(a = "pageNum") String pageNum,
            @t(a = "pageSize") String pageSize
    );
}
