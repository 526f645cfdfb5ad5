package com.belneren.mexue.mine.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.mine.bean.FriendBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;

import d.a.ab;

import f.ad;
import f.y;

import h.c.f_2;
import h.c.l;
import h.c.o;
import h.c.p;
import h.c.q;
import h.c.s;
import h.c.t;

import java.util.List;

/**
 * Each method's payload type is the type argument of Response. Some paths are shared with
 * MineInfoApi.
 */
public interface MineApi {

    @f_2(a = "/mobile/api/versionInfo")
    ab<Response<AppUpData>> getVersionInfo(@t(a = "m") String m, @t(a = "appType") String appType);

    @p(a = "api/gt/user/modify/{userId}")
    ab<Response<EmptyBean>> modifyUser(@s(a = "userId") String userId, @t(a = "photoId") String photoId, @t(a = "realName") String realName, @t(a = "gender") String gender, @t(a = "nickName") String nickName, @t(a = "signRemark") String signRemark);

    @o(a = "api/gt//modifyPassword/byOldPassword")
    ab<Response<EmptyBean>> modifyPassword(@t(a = "oldPassword") String oldPassword, @t(a = "newPassword") String newPassword);

    @o(a = "api/gt/upload/{num}")
    @l
    ab<Response<UpLoadFileBean>> uploadFile(@s(a = "num") String num, @q(a = "ext") ad ext, @q y.b_2 file);

    /**
     * The feedback path is also used by uploadFeedback below and by
     * MineInfoApi.submitFeedbackForm. The key string quessionType is used exactly as written.
     */
    @o(a = "mobile/api/feedBack")
    ab<Response<EmptyBean>> submitFeedback(@t(a = "m") String m, @t(a = "content") String content, @t(a = "quessionType") String quessionType);

    @o(a = "api/gt//user/modifyMobile")
    ab<Response<EmptyBean>> modifyMobile(@t(a = "mobile") String mobile, @t(a = "code") String code);

    /**
     * Same parent-list path as MineInfoApi.getParentList, but the result here is List<FriendBean>
     * rather than List<ParentBean>.
     */
    @f_2(a = "api/gt/parent/queryParentList/{studentId}")
    ab<Response<List<FriendBean>>> queryParentList(@s(a = "studentId") String studentId);

    @o(a = "/mobile/api/feedBack")
    @l
    ab<Response<UpLoadFileBean>> uploadFeedback(@q(a = "m") ad m, @q(a = "listOrder") ad listOrder, @q y.b_2 file);

    @f_2(a = "api/gt/student/queryChildList")
    ab<Response<List<UserInfoItem>>> queryChildList(@t(a = "parentId") String parentId);

}
