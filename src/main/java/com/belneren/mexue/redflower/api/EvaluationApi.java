package com.belneren.mexue.redflower.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindPointsResponse;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.redflower.bean.FlowerRemindResponse;
import com.belneren.mexue.redflower.bean.RedFlowerResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 评价系统api
 */
public interface EvaluationApi {

    /**
     * 获取评价内容提醒
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindPointsResponse>> fetchRemindPoints(@Query("m") String m);

    /**
     * 获取红花历史的内容
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<RedFlowerResponse>> fetchRedFlower(@Query("m") String m, @Query("termId") String termId);

    /**
     * 添加过程评价提醒
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<EmptyBean>> submitGrowthContent(@Query("m") String m, @Query("termId") String termId, @Query("growthContentId") String growthContentId);

    /**
     * 增加积分
     */
    @POST("/mobile/api/integral")
    Observable<Response<EmptyBean>> addIntegral(@Query("m") String m, @Query("evaluateFlowerId") String evaluateFlowerId,
                                        @Query("targetUserId") String targetUserId, @Query("source") String source,
                                        @Query("termId") String termId);

    /**
     * 过程评价补录列表
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindResponse>> fetchFlowerRemind(@Query("m") String m, @Query("type") String termType, @Query("quality") String quality, @Query("termId") String termId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 添加过程评价
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<EmptyBean>> sendEvaluation(@Query("m") String m, @Query("studentIds") String studentIds, @Query("studentNames") String studentNames,
                                           @Query("pointId") String growthContentId, @Query("propertyType") String flowerNum, @Query("content") String content);

}
