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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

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
    @POST("/mobile/api/setting")
    Observable<Response<ChildBean>> getSetting(@Query("m") String m);

    /**
     * 修改用户信息
     *
     * @param m
     * @param key
     * @param value
     * @return
     */
    @POST("/mobile/api/updateUserInfo")
    Observable<Response<EmptyBean>> updateUserInfo(@Query("m") String m,
                                           @Query("key") String key,
                                           @Query("value") String value);

    /**
     * 我的信息
     *
     * @param m
     * @return
     */
    @POST("/mobile/api/userInfo")
    Observable<Response<MyChildBean>> getUserInfo(@Query("m") String m);

    /**
     * 意见反馈
     *
     * @param maps
     * @return
     */
    @POST("/mobile/api/feedBack")
    Observable<Response<EmptyBean>> submitFeedbackForm(@QueryMap Map<String, String> maps);

    /**
     * 切换班级
     *
     * @param m
     * @param classId
     * @return
     */
    @POST("/mobile/api/changeclass")
    Observable<Response<GradeItemBean>> changeClass(@Query("m") String m, @Query("classId") String classId);

    /**
     * 我的积分
     *
     * @param m
     * @param versionCode
     * @return
     */
    @POST("/mobile/api/integral")
    Observable<Response<PointJiFen>> getIntegral(@Query("m") String m, @Query("protocolVersion") String versionCode);

    /**
     * 我的课程
     *
     * @param m
     * @param tabType
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("/mobile/api/course")
    Observable<Response<MyCourseItem>> getCourseList(@Query("m") String m, @Query("tabType") String tabType, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 我的订阅
     *
     * @param m
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("/mobile/cms/api/subscribe")
    Observable<Response<MySubscriptionItem>> getSubscriptionList(@Query("m") String m, @Query("currPage") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 配置信息
     *
     * @param m
     * @return
     */
    @POST("/mobile/api/mxconfig")
    Observable<Response<MexueConfigInfoRes>> getMexueConfig(@Query("m") String m);

    /**
     * 课程详情
     *
     * @param m
     * @param codeId
     * @return
     */
    @GET("/mobile/api//course")
    Observable<Response<CourseDetailInfo>> getCourseDetail(@Query("m") String m, @Query("codeId") String codeId);

    /**
     * 退出登录
     *
     * @param mobile
     * @return
     */
    @POST("api/gt//user/loginOut")
    Observable<Response<EmptyBean>> logout(@Query("mobile") String mobile);

    /**
     * 更新切换用户相关信息
     *
     * @param m
     * @return
     */
    @POST("/mobile/api/updateUserInfo")
    Observable<Response<ModifyRelationBean>> updateRelation(@Query("m") String m);

    /**
     * 切换用户接口
     *
     * @param m
     * @param newUserId
     * @param newChildId
     * @return
     */
    @POST("/mobile/api/userInfo")
    Observable<Response<UserInfoRes>> switchChild(@Query("m") String m, @Query("newUserId") String newUserId, @Query("newChildId") String newChildId);

    /**
     * 根据userId查询家长列表
     *
     * @param userId
     * @return
     */
    @GET("api/gt//parent/queryParentList/{userId}")
    Observable<Response<List<ParentBean>>> getParentList(@Path("userId") String userId);

    /**
     * 移除家庭成员
     *
     * @param parentId
     * @return
     */
    @GET("api/gt//parent/removeParent")
    Observable<Response<GeneralMsgBean>> removeParent(@Query("parentId") String parentId);

    /**
     * 添加家庭成员
     *
     * @param realName
     * @param mobile
     * @param parentType 父母标识
     * @return
     */
    @POST("api/gt//parent/addParent")
    Observable<Response<EmptyBean>> addParent(@Query("realName") String realName, @Query("mobile") String mobile, @Query("parentType") String parentType);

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
    @POST("api/gt//student/modify/{studentId}")
    Observable<Response<EmptyBean>> modifyStudent(@Path("studentId") String studentId, @Query("name") String pname, @Query("photoUrl") String photoUrl, @Query("gender") String gender, @Query("birthday") String birthdayStr);


    /**
     * 成长动态提醒列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("/mobile/api/h5/community/remindList")
    Observable<Response<ArticleNotifyBean>> getRemindList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
}
