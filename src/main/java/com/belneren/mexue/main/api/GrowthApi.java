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

import d.a.ab;

import h.c.o;
import h.c.s;
import h.c.t;

import java.util.List;

/**
 * 成长记录
 *
 */
public interface GrowthApi {
    /*获得蜜粒余额*/
    @o(a = "/user/mili/get")
    ab<Response<MiliBean>> fetchMili();

    //获取宝宝成长记录的用户信息
    @o(a = "/mobile/api/growth/new")
    ab<Response<GrowthUserInfoResponse>> fetchGrowthUserInfo(@t(a = "m") String timeStamp);

    //获取成长记录详情
    @o(a = "/mobile/api/growth")
    ab<Response<GrowthDetailCopyBean>> fetchGrowthDetail(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId);

    //修改学生信息
    @o(a = "api/gt/student/modify/{studentId}")
    ab<Response<Object>> modifyStudent(@s(a = "studentId") String studentId, @t(a = "name") String name,
                                       @t(a = "photoUrl") String photoUrl, @t(a = "gender") String gender, @t(a = "birthday") String birthday);

    //获取孩子信息
    @o(a = "/mobile/api/child")
    ab<Response<ChildInfoBean>> fetchChildInfo(@t(a = "m") String timeStamp, @t(a = "otherId") String studentId);

    //获取宝宝的成长记录
    @o(a = "/mobile/api/growth/new")
    ab<Response<List<GheiAndweiBean>>> fetchGrowthList(@t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    //设置宝宝的身高体重
    @o(a = "/mobile/api/growth/new")
    ab<Response<Object>> updateHeightWeight(@t(a = "m") String m, @t(a = "height") String height, @t(a = "weight") String weight, @t(a = "id") String id);

    //获取成长记录列表
    @o(a = "/mobile/api/growth")
    ab<Response<PrimaryGrowthListBean>> fetchPrimaryGrowthList(@t(a = "m") String timeStamp, @t(a = "tagId") String tagId,
                                                               @t(a = "specifyId") String specifyId, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    //发布成长记录
    @o(a = "/mobile/api/growth")
    ab<Response<PublishGrowthResponse>> publishGrowth(@t(a = "m") String timeStamp, @t(a = "contentType") String contentType,
                                                      @t(a = "tagIds") String tagids, @t(a = "fromDevice") String fromDevice,
                                                      @t(a = "content") String content,
                                                      @t(a = "ypId") String ypId, @t(a = "pointName") String pointName,
                                                      @t(a = "shareChannel") String shareChannel, @t(a = "source") String source,
                                                      @t(a = "termId") String termId, @t(a = "imgIds") String imgIds,
                                                      @t(a = "viewImgIds") String viewImgIds, @t(a = "videoUrl") String videoUrl,
                                                      @t(a = "compressedVideoUrl") String compressedVideoUrl, @t(a = "videoDuration") String videoDuration, @t(a = "videoWH") String videoWH,
                                                      @t(a = "isPrivate") String isPrivate, @t(a = "classIds") String classIds);

    //获取未读评论与点赞消息列表
    @o(a = "/mobile/api/growth")
    ab<Response<UnReadMessageBean>> fetchUnreadMessages(@t(a = "m") String timeStamp);

    //获取未读消息中成长记录的状态
    @o(a = "/mobile/api/growth/new")
    ab<Response<String>> fetchGrowthContent(@t(a = "m") String timeStamp, @t(a = "id") String growthId);

    //修改记录上的一张图片
    @o(a = "/mobile/api/growth")
    ab<Response<EmptyBean>> updateGrowthImage(@t(a = "m") String timeStamp, @t(a = "recordId") String growthId, @t(a = "imgId") String imgId, @t(a = "action") String action);

    //获取未读消息中成长记录的评论与点赞
    @o(a = "/mobile/api/growth")
    ab<Response<PrimaryGrowthMessageBean>> fetchGrowthMessages(@t(a = "m") String timeStamp, @t(a = "isNew") String isNew, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize,
                                                               @t(a = "recordMsgIds") String recordMsgIds);

    //获取补错卡
    @o(a = "api/gt//mobile/api/growth/new")
    ab<Response<GrowthAnExcuseResponse>> fetchGrowthExcuse(@t(a = "m") String timeStamp);

}
