package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 被赞评论相关
 *
 */
public interface GrowthCommentApi {

    /*作废掉成长记录*/
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> removeGrowth(@Query("m") String timeStamp, @Query("recordId") String recordId);

    /*点赞*/
    @POST("/mobile/api/growth")
    Observable<Response<GrowthCommentPraiseBean>> praiseGrowth(@Query("m") String timeStamp, @Query("recordId") String recordId, @Query("action") String action);

    /*评论*/
    @POST("/mobile/api/growth")
    Observable<Response<GrowthCommentPraiseBean>> addComment(@Query("m") String timeStamp, @Query("recordId") String recordId, @Query("commentType") String commentType, @Query("content") String content, @Query("commenterId") String commenterId, @Query("commentId") String commentId);

    //删除评论
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> deleteComment(@Query("m") String timeStamp, @Query("recordId") String recordId, @Query("commentId") String commentId);

    //举报
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> reportGrowth(@Query("m") String timeStamp, @Query("recordId") String recordId, @Query("type") String type, @Query("reason") String reason
            , @Query("termId") String termId
            , @Query("classId") String classId
    );
}
