package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.GheiAndweiBean;
import com.belneren.mexue.bean.GrowthDetailCopyBean;
import com.belneren.mexue.growth.bean.ChildInfoBean;
import com.belneren.mexue.growth.bean.PrimaryGrowthMessageBean;
import com.belneren.mexue.main.bean.MiliBean;
import com.belneren.mexue.main.bean.PrimaryGrowthListBean;
import com.belneren.mexue.main.bean.UnReadMessageBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAnExcuseResponse;
import com.belneren.mexue.response.GrowthUserInfoResponse;
import com.belneren.mexue.response.PublishGrowthResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * 成长记录
 *
 */
public interface GrowthApi {
    /*获得蜜粒余额*/
    @POST("/user/mili/get")
    Observable<Response<MiliBean>> fetchMili();

    //获取宝宝成长记录的用户信息
    @POST("/mobile/api/growth/new")
    Observable<Response<GrowthUserInfoResponse>> fetchGrowthUserInfo(@Query("m") String timeStamp);

    //获取成长记录详情
    @POST("/mobile/api/growth")
    Observable<Response<GrowthDetailCopyBean>> fetchGrowthDetail(@Query("m") String timeStamp, @Query("recordId") String recordId);

    //修改学生信息
    @POST("api/gt/student/modify/{studentId}")
    Observable<Response<Object>> modifyStudent(@Path("studentId") String studentId, @Query("name") String name,
                                       @Query("photoUrl") String photoUrl, @Query("gender") String gender, @Query("birthday") String birthday);

    //获取孩子信息
    @POST("/mobile/api/child")
    Observable<Response<ChildInfoBean>> fetchChildInfo(@Query("m") String timeStamp, @Query("otherId") String studentId);

    //获取宝宝的成长记录
    @POST("/mobile/api/growth/new")
    Observable<Response<List<GheiAndweiBean>>> fetchGrowthList(@Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //设置宝宝的身高体重
    @POST("/mobile/api/growth/new")
    Observable<Response<Object>> updateHeightWeight(@Query("m") String m, @Query("height") String height, @Query("weight") String weight, @Query("id") String id);

    //获取成长记录列表
    @POST("/mobile/api/growth")
    Observable<Response<PrimaryGrowthListBean>> fetchPrimaryGrowthList(@Query("m") String timeStamp, @Query("tagId") String tagId,
                                                               @Query("specifyId") String specifyId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //发布成长记录
    @POST("/mobile/api/growth")
    Observable<Response<PublishGrowthResponse>> publishGrowth(@Query("m") String timeStamp, @Query("contentType") String contentType,
                                                      @Query("tagIds") String tagids, @Query("fromDevice") String fromDevice,
                                                      @Query("content") String content,
                                                      @Query("ypId") String ypId, @Query("pointName") String pointName,
                                                      @Query("shareChannel") String shareChannel, @Query("source") String source,
                                                      @Query("termId") String termId, @Query("imgIds") String imgIds,
                                                      @Query("viewImgIds") String viewImgIds, @Query("videoUrl") String videoUrl,
                                                      @Query("compressedVideoUrl") String compressedVideoUrl, @Query("videoDuration") String videoDuration, @Query("videoWH") String videoWH,
                                                      @Query("isPrivate") String isPrivate, @Query("classIds") String classIds);

    //获取未读评论与点赞消息列表
    @POST("/mobile/api/growth")
    Observable<Response<UnReadMessageBean>> fetchUnreadMessages(@Query("m") String timeStamp);

    //获取未读消息中成长记录的状态
    @POST("/mobile/api/growth/new")
    Observable<Response<String>> fetchGrowthContent(@Query("m") String timeStamp, @Query("id") String growthId);

    //修改记录上的一张图片
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> updateGrowthImage(@Query("m") String timeStamp, @Query("recordId") String growthId, @Query("imgId") String imgId, @Query("action") String action);

    //获取未读消息中成长记录的评论与点赞
    @POST("/mobile/api/growth")
    Observable<Response<PrimaryGrowthMessageBean>> fetchGrowthMessages(@Query("m") String timeStamp, @Query("isNew") String isNew, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize,
                                                               @Query("recordMsgIds") String recordMsgIds);

    //获取补错卡
    @POST("api/gt//mobile/api/growth/new")
    Observable<Response<GrowthAnExcuseResponse>> fetchGrowthExcuse(@Query("m") String timeStamp);

}
