package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.GetDramaArticleModel;
import com.belneren.mexue.main.bean.GetOperaApplyInfo;
import com.belneren.mexue.main.bean.SubmitOperaApplyInfo;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 戏剧报名
 *
 */
public interface OperaApplyApi {

    /*获取戏剧报名信息*/
    @o(a = "/mobile/api/drama")
    ab<Response<GetOperaApplyInfo>> fetchOperaApplyInfo(@t(a = "m") String timeStamp, @t(a = "activityId") String activityId);

    /*提交戏剧报名*/
    @o(a = "/mobile/api/drama")
    ab<Response<SubmitOperaApplyInfo>> submitOperaApply(@t(a = "m") String timeStamp, @t(a = "parentName") String parentName,
                                                      @t(a = "phone") String phone, @t(a = "address") String address,
                                                      @t(a = "uploadArticleType") String uploadArticleType,@t(a = "guideTeacher") String guideTeacher,
                                                      @t(a = "articleType") String articleType, @t(a = "uploadType") String uploadType,
                                                      @t(a = "activityId") String activityId);

    /*提交文章和图片*/
    @o(a = "/mobile/api/drama")
    ab<Response<GetDramaArticleModel>> submitArticle(@t(a = "m") String timeStamp, @t(a = "code") String initTopicCode,
                                                     @t(a = "content") String content, @t(a = "title") String title,
                                                     @t(a = "imgIds") String picIds, @t(a = "viewImgIds") String pivViewIds);

    /*获取文章内容*/
    @o(a = "/mobile/api/drama")
    ab<Response<GetDramaArticleModel>> fetchArticle(@t(a = "m") String timeStamp , @t(a = "articleId") String articleId);
}
