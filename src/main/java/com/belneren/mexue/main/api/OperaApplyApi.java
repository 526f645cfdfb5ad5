package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.GetDramaArticleModel;
import com.belneren.mexue.main.bean.GetOperaApplyInfo;
import com.belneren.mexue.main.bean.SubmitOperaApplyInfo;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 戏剧报名
 *
 */
public interface OperaApplyApi {

    /*获取戏剧报名信息*/
    @POST("/mobile/api/drama")
    Observable<Response<GetOperaApplyInfo>> fetchOperaApplyInfo(@Query("m") String timeStamp, @Query("activityId") String activityId);

    /*提交戏剧报名*/
    @POST("/mobile/api/drama")
    Observable<Response<SubmitOperaApplyInfo>> submitOperaApply(@Query("m") String timeStamp, @Query("parentName") String parentName,
                                                      @Query("phone") String phone, @Query("address") String address,
                                                      @Query("uploadArticleType") String uploadArticleType,@Query("guideTeacher") String guideTeacher,
                                                      @Query("articleType") String articleType, @Query("uploadType") String uploadType,
                                                      @Query("activityId") String activityId);

    /*提交文章和图片*/
    @POST("/mobile/api/drama")
    Observable<Response<GetDramaArticleModel>> submitArticle(@Query("m") String timeStamp, @Query("code") String initTopicCode,
                                                     @Query("content") String content, @Query("title") String title,
                                                     @Query("imgIds") String picIds, @Query("viewImgIds") String pivViewIds);

    /*获取文章内容*/
    @POST("/mobile/api/drama")
    Observable<Response<GetDramaArticleModel>> fetchArticle(@Query("m") String timeStamp , @Query("articleId") String articleId);
}
