package com.belneren.mexue.mine.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import com.belneren.mexue.mine.bean.ChildBean;
import com.belneren.mexue.mine.bean.CourseDetailInfo;
import com.belneren.mexue.mine.bean.GeneralMsgBean;
import com.belneren.mexue.mine.bean.GradeItemBean;
import com.belneren.mexue.mine.bean.ModifyRelationBean;
import com.belneren.mexue.mine.bean.MyChildBean;
import com.belneren.mexue.mine.bean.MyCourseItem;
import com.belneren.mexue.mine.bean.MySubscriptionItem;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.mine.bean.UserInfoRes;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.f_2;
import h.c.o;
import h.c.s;
import h.c.t;
import h.c.u;

import java.util.List;
import java.util.Map;

/**
 * Most calls take m as their first argument. The api/gt calls and getRemindList do not; logout
 * takes mobile instead. Some paths back two methods with different arguments and results.
 * /mobile/api/updateUserInfo serves updateUserInfo, which takes key and value, and updateRelation,
 * which takes only m and returns ModifyRelationBean. /mobile/api/userInfo serves getUserInfo and
 * switchChild, which adds newUserId and newChildId and returns UserInfoRes. The feedback path is
 * also used in MineApi, and getParentList shares its parent-list path with
 * MineApi.queryParentList. Several keys differ from the Java parameter names. versionCode is keyed
 * protocolVersion. getSubscriptionList keys its pageNum as currPage, while getCourseList and
 * getRemindList use pageNum. modifyStudent keys pname as name and birthdayStr as birthday. Page
 * numbers and sizes are Strings, so callers convert them first, e.g. page 2 of 20 is passed as "2"
 * and "20".
 */
public interface MineInfoApi {


    /**
     * 用户设置接口
     *
     * @param m
     * @return
     */
    @o(a = "/mobile/api/setting")
    ab<Response<ChildBean>> getSetting(@t(a = "m") String m);

    /**
     * 修改用户信息
     *
     * @param m
     * @param key
     * @param value
     * @return
     */
    @o(a = "/mobile/api/updateUserInfo")
    ab<Response<EmptyBean>> updateUserInfo(@t(a = "m") String m,
                                           @t(a = "key") String key,
                                           @t(a = "value") String value);

    /**
     * 我的信息
     *
     * @param m
     * @return
     */
    @o(a = "/mobile/api/userInfo")
    ab<Response<MyChildBean>> getUserInfo(@t(a = "m") String m);

    /**
     * 意见反馈
     *
     * @param maps
     * @return
     */
    @o(a = "/mobile/api/feedBack")
    ab<Response<EmptyBean>> submitFeedbackForm(@u Map<String, String> maps);

    /**
     * 切换班级
     *
     * @param m
     * @param classId
     * @return
     */
    @o(a = "/mobile/api/changeclass")
    ab<Response<GradeItemBean>> changeClass(@t(a = "m") String m, @t(a = "classId") String classId);

    /**
     * 我的积分
     *
     * @param m
     * @param versionCode
     * @return
     */
    @o(a = "/mobile/api/integral")
    ab<Response<PointJiFen>> getIntegral(@t(a = "m") String m, @t(a = "protocolVersion") String versionCode);

    /**
     * 我的课程
     *
     * @param m
     * @param tabType
     * @param pageNum
     * @param pageSize
     * @return
     */
    @o(a = "/mobile/api/course")
    ab<Response<MyCourseItem>> getCourseList(@t(a = "m") String m, @t(a = "tabType") String tabType, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    /**
     * 我的订阅
     *
     * @param m
     * @param pageNum
     * @param pageSize
     * @return
     */
    @o(a = "/mobile/cms/api/subscribe")
    ab<Response<MySubscriptionItem>> getSubscriptionList(@t(a = "m") String m, @t(a = "currPage") String pageNum, @t(a = "pageSize") String pageSize);

    /**
     * 配置信息
     *
     * @param m
     * @return
     */
    @o(a = "/mobile/api/mxconfig")
    ab<Response<MexueConfigInfoRes>> getMexueConfig(@t(a = "m") String m);

    /**
     * 课程详情
     *
     * @param m
     * @param codeId
     * @return
     */
    @f_2(a = "/mobile/api//course")
    ab<Response<CourseDetailInfo>> getCourseDetail(@t(a = "m") String m, @t(a = "codeId") String codeId);

    /**
     * 退出登录
     *
     * @param mobile
     * @return
     */
    @o(a = "api/gt//user/loginOut")
    ab<Response<EmptyBean>> logout(@t(a = "mobile") String mobile);

    /**
     * 更新切换用户相关信息
     *
     * @param m
     * @return
     */
    @o(a = "/mobile/api/updateUserInfo")
    ab<Response<ModifyRelationBean>> updateRelation(@t(a = "m") String m);

    /**
     * 切换用户接口
     *
     * @param m
     * @param newUserId
     * @param newChildId
     * @return
     */
    @o(a = "/mobile/api/userInfo")
    ab<Response<UserInfoRes>> switchChild(@t(a = "m") String m, @t(a = "newUserId") String newUserId, @t(a = "newChildId") String newChildId);

    /**
     * 根据userId查询家长列表
     *
     * @param userId
     * @return
     */
    @f_2(a = "api/gt//parent/queryParentList/{userId}")
    ab<Response<List<ParentBean>>> getParentList(@s(a = "userId") String userId);

    /**
     * 移除家庭成员
     *
     * @param parentId
     * @return
     */
    @f_2(a = "api/gt//parent/removeParent")
    ab<Response<GeneralMsgBean>> removeParent(@t(a = "parentId") String parentId);

    /**
     * 添加家庭成员
     *
     * @param realName
     * @param mobile
     * @param parentType 父母标识
     * @return
     */
    @o(a = "api/gt//parent/addParent")
    ab<Response<EmptyBean>> addParent(@t(a = "realName") String realName, @t(a = "mobile") String mobile, @t(a = "parentType") String parentType);

    /**
     * 修改孩子信息
     *
     * @param studentId
     * @param pname
     * @param photoUrl
     * @param gender
     * @param birthdayStr
     * @return
     */
    @o(a = "api/gt//student/modify/{studentId}")
    ab<Response<EmptyBean>> modifyStudent(@s(a = "studentId") String studentId, @t(a = "name") String pname, @t(a = "photoUrl") String photoUrl, @t(a = "gender") String gender, @t(a = "birthday") String birthdayStr);


    /**
     * 成长动态提醒列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @o(a = "/mobile/api/h5/community/remindList")
    ab<Response<ArticleNotifyBean>> getRemindList(@t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);
}
