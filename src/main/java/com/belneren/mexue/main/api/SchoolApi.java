/*
 * Retrofit declarations for school features: sport records, timetables, recipes, leave,
 * attendance, homework, evaluations and activity lists, each returning an RxJava Observable of the
 * shared Response wrapper. Most /mobile/api requests take an m argument and send their arguments
 * as query parameters. The api/gt requests take no m, place some ids in @Path segments, and use
 * GET, POST or PUT. submitHomework alone form-encodes its content field into the body, and
 * uploadHomeworkImage sends one multipart part.
 */
package com.belneren.mexue.main.api;

import retrofit2.http.Multipart;

import retrofit2.http.FormUrlEncoded;

import retrofit2.http.Field;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.OutsideSchoolScheduleBean;
import com.belneren.mexue.main.bean.ActionCenterListBean;
import com.belneren.mexue.main.bean.ActionRecommendBean;
import com.belneren.mexue.main.bean.AskLevaeRecordBean;
import com.belneren.mexue.main.bean.BabyTimetableItemBean;
import com.belneren.mexue.main.bean.CheckOnWorkBean;
import com.belneren.mexue.main.bean.CheckOnWorkSettingBean;
import com.belneren.mexue.main.bean.ContactsBookThemeListBean;
import com.belneren.mexue.main.bean.FlowerAppraiseRecordBean;
import com.belneren.mexue.main.bean.HomeWorkBean;
import com.belneren.mexue.main.bean.HomeWorkDetailListBean;
import com.belneren.mexue.main.bean.HomeWorkUploadImageBean;
import com.belneren.mexue.main.bean.HotDateBean;
import com.belneren.mexue.main.bean.IndividualContactsBean;
import com.belneren.mexue.main.bean.LeaveInfoBean;
import com.belneren.mexue.main.bean.SignInStateBean;
import com.belneren.mexue.main.bean.SunSportCalendarBean;
import com.belneren.mexue.main.bean.SunSportListBean;
import com.belneren.mexue.main.bean.SunSportReleaseBean;
import com.belneren.mexue.main.bean.SunSportStatiscalBean;
import com.belneren.mexue.main.bean.SunSportsMonth;
import com.belneren.mexue.main.bean.TodayRecipesListBean;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * 早教
 *
 */
public interface SchoolApi {

    //获取获取晒晒运动月份
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportsMonth>> fetchSunSportMonth(@Query("m") String m, @Query("year") String year, @Query("month") String month);

    //获取某年某月的晒晒运动列表
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportCalendarBean>> fetchSunSportCalendar(@Query("m") String m, @Query("startDate") String startDate, @Query("endDate") String endDate);

    //获取晒晒运动月统计
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportStatiscalBean>> fetchSunSportStatistics(@Query("m") String m, @Query("statisticYear") String years, @Query("statisticMonth") String month);

    //宝宝时间表
    @GET("api/gt/classSchedule/query")
    Observable<Response<BabyTimetableItemBean>> fetchTimetable(@Query("startDate") String startDate, @Query("endDate") String endDate);


    //发出请假申请
    @POST("api/gt/daliywork/leave/student/add")
    Observable<Response<Object>> addLeave(@Query("parentUserId") String parentUserId, @Query("startDate") String startDate,@Query("startTime") String startTime,
                                  @Query("endDate") String endDate, @Query("endTime") String endTime, @Query("types") String types, @Query("reason") String reason);
    //获取请假信息
    @GET("api/gt/daliywork/leave/student/get/{id}")
    Observable<Response<LeaveInfoBean>>  fetchLeaveInfo(@Path("id") String parentId);

    //获取学校食谱
    @GET("api/gt/recipe/query")
    Observable<Response<TodayRecipesListBean>> fetchRecipes(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Unlike the other evaluate requests, this path has no leading slash. With a base URL of
     * host/api/ it resolves to host/api/mobile/api/evaluate/theme, while /mobile/... paths go to
     * host/mobile/...; when the base URL ends at the host, both forms reach the same address. page
     * and pageSize are strings, like every paging argument here.
     */
    @POST("mobile/api/evaluate/theme")
    Observable<Response<ContactsBookThemeListBean>> fetchContactsThemes(@Query("m") String m, @Query("page") String page, @Query("pageSize") String pageSize);

    //晒晒运动发布记录
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportReleaseBean>> releaseSunSport(@Query("m") String m, @Query("pointId") String pointId, @Query("recordId") String recordId,
                                                      @Query("removeId") String removeId, @Query("subjectId") String subjectId, @Query("activityTime") String activityTime, @Query("dateTime") String dateTime);

    //获取晒晒运动排行榜相关选项
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportListBean>> fetchSunSportList(@Query("m") String timeStamp);

    //宝宝上课日程表（学校外）
    @GET("/mobile/api/syllabus")
    Observable<Response<OutsideSchoolScheduleBean>> fetchOutsideSchedule(@Query("m") String m, @Query("kClassId") String kClassId, @Query("type") String type);

    //获取小红花评价记录
    @POST("mobile/api/evaluate/infant/process")
    Observable<Response<List<FlowerAppraiseRecordBean>>> fetchFlowerAppraise(
            @Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //获取个人物语主题列表
    @POST("mobile/api/evaluate/infant/process")
    Observable<Response<IndividualContactsBean>> fetchIndividualContacts(@Query("m") String timeStamp);

    //家庭作业
    @POST("/mobile/api/homework")
    Observable<Response<HomeWorkBean>> fetchHomework(@Query("m") String timeStamp, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //家庭作业详情接口
    @GET("/mobile/api/homework")
    Observable<Response<HomeWorkDetailListBean>> fetchHomeworkDetail(@Query("m") String m, @Query("homeworkId") String homeworkId);

    //获取活动中心列表
    @POST("/mobile/api/h5/community")
    Observable<Response<ActionCenterListBean>> fetchActionCenter(@Query("m") String timeStamp, @Query("activityState") String activityState,
                                                         @Query("appVersion") String appVersion, @Query("page") String page,
                                                         @Query("pushType") String pushType, @Query("tagId") String tagId);

    //提交作业
    @FormUrlEncoded
    @POST("/mobile/api/homework")
    Observable<Response<EmptyBean>> submitHomework(@Query("m") String timeStamp, @Query("homeworkId") String homeworkId,
                                 @Field("content") String content, @Query("imgIds") String imgIds,
                                 @Query("viewImgIds") String viewImgIds, @Query("mediaUrl") String mediaUrl);

    //作业 打卡功能
    @POST("/mobile/api/homework")
    Observable<Response<Object>> commitHomework(@Query("m") String m, @Query("homeworkCommitId") String homeworkCommitId);

    //获取推荐列表
    @POST("/mobile/api/home")
    Observable<Response<ActionRecommendBean>> fetchActionRecommend(@Query("m") String m, @Query("protocolVersion") String protocolVersion);

    //获取更多文章列表
    @POST("/mobile/api/h5/activity/article/list")
    Observable<Response<HotDateBean>> fetchArticleListByUser(@Query("userType") String userType, @Query("pushType") String pushType, @Query("page") String page);

    //获取签到状态
    @GET("api/gt/daliywork/sign/student/get/{studentId}")
    Observable<Response<SignInStateBean>> fetchSignInState(@Path("studentId") String studentId, @Query("year") String year, @Query("month") String month, @Query("day") String day);


    //获取考勤日历数据
    @GET("api/gt/daliywork/calendar/student/{studentId}")
    Observable<Response<CheckOnWorkBean>> fetchCheckOnWork(@Path("studentId") String studentId, @Query("year") String year, @Query("month") String month);

    //签到
    @POST("api/gt/daliywork/sign/student/signIn")
    Observable<Response<Object>> signIn(@Query("signInUserId") String signInUserId, @Query("lng") String lng, @Query("lat") String lat);

    //获取请假记录
    @GET("api/gt/daliywork/leave/student/query-by-student")
    Observable<Response<List<AskLevaeRecordBean>>> fetchLeaveRecords(@Query("lastTime") String timeStamp, @Query("status") String status, @Query("pageSize") String pageSize);

    /**
     * schoolId and types fill the two path segments in order, so schoolId 12 and types 1 give
     * api/gt/daliywork/groupConfig/get/12/1. Retrofit URL-encodes each value and throws
     * IllegalArgumentException when either is null, whereas it simply omits null query arguments.
     */
    @GET("api/gt/daliywork/groupConfig/get/{schoolId}/{types}")
    Observable<Response<CheckOnWorkSettingBean>> fetchCheckOnWorkSetting(@Path("schoolId") String schoolId, @Path("types") String types);

    //签退
    @POST("api/gt/daliywork/sign/student/signOut")
    Observable<Response<Object>> signOut(@Query("signOutUserId") String signOutUserId, @Query("lng") String lng, @Query("lat") String lat);

    //撤销请假申请
    @PUT("api/gt/daliywork/leave/student/revoke/{id}")
    Observable<Response<Object>> revokeLeave(@Path("id") String id, @Query("reason") String reason);

    //多张上传作业图片
    @Multipart
    @POST("/mobile/api/homework")
    Observable<Response<HomeWorkUploadImageBean>> uploadHomeworkImage(@Query("m") String timeStamp, @Query("listOrder") String listOrder, @Part MultipartBody.Part media);
}
