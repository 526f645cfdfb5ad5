package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 被赞评论相关
 *
 */
public interface GrowthCommentApi {

    /*作废掉成长记录*/
    @o(a = "/mobile/api/growth")
    ab<Response<EmptyBean>> removeGrowth(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId);

    /*点赞*/
    @o(a = "/mobile/api/growth")
    ab<Response<GrowthCommentPraiseBean>> praiseGrowth(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId, @t(a = "action") String action);

    /*评论*/
    @o(a = "/mobile/api/growth")
    ab<Response<GrowthCommentPraiseBean>> addComment(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId, @t(a = "commentType") String commentType, @t(a = "content") String content, @t(a = "commenterId") String commenterId, @t(a = "commentId") String commentId);

    //删除评论
    @o(a = "/mobile/api/growth")
    ab<Response<EmptyBean>> deleteComment(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId, @t(a = "commentId") String commentId);

    //举报
    @o(a = "/mobile/api/growth")
    ab<Response<EmptyBean>> reportGrowth(@t(a = "m") String timeStamp, @t(a = "recordId") String recordId, @t(a = "type") String type, @t(a = "reason") String reason
            , @t(a = "termId") String termId
            , @t(a = "classId") String classId
    );
}
