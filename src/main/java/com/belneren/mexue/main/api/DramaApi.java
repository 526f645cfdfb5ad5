package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.ActivitysInfoResponse;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HotDateBean;
import com.belneren.mexue.main.bean.OnlineBean;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.topic.bean.TopicDetail;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * Page numbers, sizes and ids are all passed as strings, so callers convert them before calling.
 */
public interface DramaApi {

    /**
     * Shares this path with fetchActivityInfo; the two differ in the response type and in whether
     * activityId is sent.
     */
    @o(a = "/mobile/api/v3/drama")
    ab<Response<SpecialInfoResponse>> fetchSpecialInfo(@t(a = "m") String timeStamp);

    /**
     * Unlike the other calls here, this one sends no m timestamp. Its page parameter is named page
     * rather than pageNum.
     */
    @o(a = "/mobile/api/h5/activity/article/list")
    ab<Response<HotDateBean>> fetchArticleList(@t(a = "pushType") String pushType, @t(a = "page") String page);

    //获取话题详情
    @o(a = "/mobile/api/topic")
    ab<Response<TopicDetail>> fetchTopicDetail(@t(a = "m") String timeStamp, @t(a = "activityId") String activityId, @t(a = "topicTitle") String topicTitle);

    //获取线下活动列表
    @o(a = "/mobile/api/drama/receipt")
    ab<Response<TraditionalBean>> fetchTraditionalList(@t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize, @t(a = "type") String type);

    //获取线上戏剧活动列表和最新活动信息
    @o(a = "/mobile/api/drama")
    ab<Response<OnlineBean>> fetchOnlineList(@t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize, @t(a = "protocolVersion") String protocolVersion, @t(a = "activityId") String activityId, @t(a = "type") String type);

    //获取话题列表
    @o(a = "/mobile/api/topic")
    ab<Response<HomeItemResponse>> fetchTopicList(@t(a = "m") String timeStamp,
                                                  @t(a = "topicTitle") String topicTitle, @t(a = "pageNum") String pageNum,
                                                  @t(a = "pageSize") String pageSize, @t(a = "timeSort") String timeSort,
                                                  @t(a = "hotSort") String hotSort, @t(a = "type") String type);

    //获取活动信息
    @o(a = "/mobile/api/v3/drama")
    ab<Response<ActivitysInfoResponse>> fetchActivityInfo(@t(a = "m") String timeStamp, @t(a = "activityId") String activityId);
}
