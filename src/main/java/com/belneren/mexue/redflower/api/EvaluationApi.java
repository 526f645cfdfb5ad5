package com.belneren.mexue.redflower.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindPointsResponse;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.redflower.bean.FlowerRemindResponse;
import com.belneren.mexue.redflower.bean.RedFlowerResponse;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 评价系统api
 */
public interface EvaluationApi {

    /**
     * 获取评价内容提醒
     */
    @o(a = "/mobile/api/evaluate/process")
    ab<Response<FlowerRemindPointsResponse>> fetchRemindPoints(@t(a = "m") String m);

    /**
     * 获取红花历史的内容
     */
    @o(a = "/mobile/api/evaluate/process")
    ab<Response<RedFlowerResponse>> fetchRedFlower(@t(a = "m") String m, @t(a = "termId") String termId);

    /**
     * 添加过程评价提醒
     */
    @o(a = "/mobile/api/evaluate/process")
    ab<Response<EmptyBean>> submitGrowthContent(@t(a = "m") String m, @t(a = "termId") String termId, @t(a = "growthContentId") String growthContentId);

    /**
     * 增加积分
     */
    @o(a = "/mobile/api/integral")
    ab<Response<EmptyBean>> addIntegral(@t(a = "m") String m, @t(a = "evaluateFlowerId") String evaluateFlowerId,
                                        @t(a = "targetUserId") String targetUserId, @t(a = "source") String source,
                                        @t(a = "termId") String termId);

    /**
     * 过程评价补录列表
     */
    @o(a = "/mobile/api/evaluate/process")
    ab<Response<FlowerRemindResponse>> fetchFlowerRemind(@t(a = "m") String m, @t(a = "type") String termType, @t(a = "quality") String quality, @t(a = "termId") String termId, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    /**
     * 添加过程评价
     */
    @o(a = "/mobile/api/evaluate/process")
    ab<Response<EmptyBean>> sendEvaluation(@t(a = "m") String m, @t(a = "studentIds") String studentIds, @t(a = "studentNames") String studentNames,
                                           @t(a = "pointId") String growthContentId, @t(a = "propertyType") String flowerNum, @t(a = "content") String content);

}
