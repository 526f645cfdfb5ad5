package com.belneren.mexue.main.api;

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

import d.a.ab;

import f.y;

import h.c.f_2;
import h.c.o;
import h.c.p;
import h.c.q;
import h.c.s;
import h.c.t;

import java.util.List;

/**
 * 早教
 *
 */
public interface SchoolApi {

    //获取获取晒晒运动月份
    @o(a = "/mobile/api/evaluate/sport")
    ab<Response<SunSportsMonth>> fetchSunSportMonth(@t(a = "m") String m, @t(a = "year") String year, @t(a = "month") String month);

    //获取某年某月的晒晒运动列表
    @o(a = "/mobile/api/evaluate/sport")
    ab<Response<SunSportCalendarBean>> fetchSunSportCalendar(@t(a = "m") String m, @t(a = "startDate") String startDate, @t(a = "endDate") String endDate);

    //获取晒晒运动月统计
    @o(a = "/mobile/api/evaluate/sport")
    ab<Response<SunSportStatiscalBean>> fetchSunSportStatistics(@t(a = "m") String m, @t(a = "statisticYear") String years, @t(a = "statisticMonth") String month);

    //宝宝时间表
    @f_2(a = "api/gt/classSchedule/query")
    ab<Response<BabyTimetableItemBean>> fetchTimetable(@t(a = "startDate") String startDate, @t(a = "endDate") String endDate);


    //发出请假申请
    @o(a = "api/gt/daliywork/leave/student/add")
    ab<Response<Object>> addLeave(@t(a = "parentUserId") String parentUserId, @t(a = "startDate") String startDate,@t(a = "startTime") String startTime,
                                  @t(a = "endDate") String endDate, @t(a = "endTime") String endTime, @t(a = "types") String types, @t(a = "reason") String reason);
    //获取请假信息
    @f_2(a = "api/gt/daliywork/leave/student/get/{id}")
    ab<Response<LeaveInfoBean>>  fetchLeaveInfo(@s(a = "id") String parentId);

    //获取学校食谱
    @f_2(a = "api/gt/recipe/query")
    ab<Response<TodayRecipesListBean>> fetchRecipes(@t(a = "startDate") String startDate, @t(a = "endDate") String endDate);

    /**
     * This path starts without a slash, as do the two evaluate/infant/process paths, while the
     * other mobile/api paths here start with one. Its paging parameter is page, not pageNum.
     */
    @o(a = "mobile/api/evaluate/theme")
    ab<Response<ContactsBookThemeListBean>> fetchContactsThemes(@t(a = "m") String m, @t(a = "page") String page, @t(a = "pageSize") String pageSize);

    //晒晒运动发布记录
    @o(a = "/mobile/api/evaluate/sport")
    ab<Response<SunSportReleaseBean>> releaseSunSport(@t(a = "m") String m, @t(a = "pointId") String pointId, @t(a = "recordId") String recordId,
                                                      @t(a = "removeId") String removeId, @t(a = "subjectId") String subjectId, @t(a = "activityTime") String activityTime, @t(a = "dateTime") String dateTime);

    //获取晒晒运动排行榜相关选项
    @o(a = "/mobile/api/evaluate/sport")
    ab<Response<SunSportListBean>> fetchSunSportList(@t(a = "m") String timeStamp);

    //宝宝上课日程表（学校外）
    @f_2(a = "/mobile/api/syllabus")
    ab<Response<OutsideSchoolScheduleBean>> fetchOutsideSchedule(@t(a = "m") String m, @t(a = "kClassId") String kClassId, @t(a = "type") String type);

    //获取小红花评价记录
    @o(a = "mobile/api/evaluate/infant/process")
    ab<Response<List<FlowerAppraiseRecordBean>>> fetchFlowerAppraise(
            @t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    //获取个人物语主题列表
    @o(a = "mobile/api/evaluate/infant/process")
    ab<Response<IndividualContactsBean>> fetchIndividualContacts(@t(a = "m") String timeStamp);

    //家庭作业
    @o(a = "/mobile/api/homework")
    ab<Response<HomeWorkBean>> fetchHomework(@t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    //家庭作业详情接口
    @f_2(a = "/mobile/api/homework")
    ab<Response<HomeWorkDetailListBean>> fetchHomeworkDetail(@t(a = "m") String m, @t(a = "homeworkId") String homeworkId);

    //获取活动中心列表
    @o(a = "/mobile/api/h5/community")
    ab<Response<ActionCenterListBean>> fetchActionCenter(@t(a = "m") String timeStamp, @t(a = "activityState") String activityState,
                                                         @t(a = "appVersion") String appVersion, @t(a = "page") String page,
                                                         @t(a = "pushType") String pushType, @t(a = "tagId") String tagId);

    //提交作业
    @h.c.e_2
    @o(a = "/mobile/api/homework")
    ab<Response<EmptyBean>> submitHomework(@t(a = "m") String timeStamp, @t(a = "homeworkId") String homeworkId,
                                 @h.c.c_2(a = "content") String content, @t(a = "imgIds") String imgIds,
                                 @t(a = "viewImgIds") String viewImgIds, @t(a = "mediaUrl") String mediaUrl);

    //作业 打卡功能
    @o(a = "/mobile/api/homework")
    ab<Response<Object>> commitHomework(@t(a = "m") String m, @t(a = "homeworkCommitId") String homeworkCommitId);

    //获取推荐列表
    @o(a = "/mobile/api/home")
    ab<Response<ActionRecommendBean>> fetchActionRecommend(@t(a = "m") String m, @t(a = "protocolVersion") String protocolVersion);

    //获取更多文章列表
    @o(a = "/mobile/api/h5/activity/article/list")
    ab<Response<HotDateBean>> fetchArticleListByUser(@t(a = "userType") String userType, @t(a = "pushType") String pushType, @t(a = "page") String page);

    //获取签到状态
    @f_2(a = "api/gt/daliywork/sign/student/get/{studentId}")
    ab<Response<SignInStateBean>> fetchSignInState(@s(a = "studentId") String studentId, @t(a = "year") String year, @t(a = "month") String month, @t(a = "day") String day);


    //获取考勤日历数据
    @f_2(a = "api/gt/daliywork/calendar/student/{studentId}")
    ab<Response<CheckOnWorkBean>> fetchCheckOnWork(@s(a = "studentId") String studentId, @t(a = "year") String year, @t(a = "month") String month);

    //签到
    @o(a = "api/gt/daliywork/sign/student/signIn")
    ab<Response<Object>> signIn(@t(a = "signInUserId") String signInUserId, @t(a = "lng") String lng, @t(a = "lat") String lat);

    //获取请假记录
    @f_2(a = "api/gt/daliywork/leave/student/query-by-student")
    ab<Response<List<AskLevaeRecordBean>>> fetchLeaveRecords(@t(a = "lastTime") String timeStamp, @t(a = "status") String status, @t(a = "pageSize") String pageSize);

    /**
     * Both path placeholders, {schoolId} and {types}, have parameters with matching names. Rename
     * both sides together so each value still lands in its own segment.
     */
    @f_2(a = "api/gt/daliywork/groupConfig/get/{schoolId}/{types}")
    ab<Response<CheckOnWorkSettingBean>> fetchCheckOnWorkSetting(@s(a = "schoolId") String schoolId, @s(a = "types") String types);

    //签退
    @o(a = "api/gt/daliywork/sign/student/signOut")
    ab<Response<Object>> signOut(@t(a = "signOutUserId") String signOutUserId, @t(a = "lng") String lng, @t(a = "lat") String lat);

    //撤销请假申请
    @p(a = "api/gt/daliywork/leave/student/revoke/{id}")
    ab<Response<Object>> revokeLeave(@s(a = "id") String id, @t(a = "reason") String reason);

    //多张上传作业图片
    @h.c.l
    @o(a = "/mobile/api/homework")
    ab<Response<HomeWorkUploadImageBean>> uploadHomeworkImage(@t(a = "m") String timeStamp, @t(a = "listOrder") String listOrder, @q y.b_2 media);
}
