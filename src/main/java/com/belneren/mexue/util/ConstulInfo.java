/*
 * Holds app-wide constants: sources for adding a child, intent action strings, request settings,
 * API base URLs built from UrlUtil, mutable static flags, and the ActionNet enum. Each ActionNet
 * constant's ordinal is passed to RequestManager as a request id. Because the ids are ordinals,
 * inserting or reordering enum entries shifts the id of every entry after that point.
 */
package com.belneren.mexue.util;

import com.belneren.sdk.utils.UrlUtil;

public class ConstulInfo {

    /**
     * 添加用户的来源
     */
    public static final int FROM_REGISTER = 0;
    /**
     * 没有班级的用户添加
     */
    public static final int FROM_NO_CHILD = 1;

    /**
     * 已经有班级添加用户
     */
    public static final int FROM_ADD_CLASS = 2;

    /**
     * This is the fourth add-child source, after register 0, no child 1 and add class 2; the
     * values must stay distinct to tell the sources apart.
     */
    public static final int FROM_PARENTS_LIST = 3;

    public static final String IS_CONTINUE_ADD_CHILD = "isContinueAddChild";

    public static final String ACTION_EXPERIENCE = "action.experience";

    public static final String ACTION_REGISTER = "action.register";

    public static final String PROTOCOLVERSION = "1.6";
    /**
     * The shown utilities pass RETRYTIMES together with TIMEOUTCOUNT on every request, while
     * RETRYTIMES_1 gives a zero retry count.
     */
    public static final int RETRYTIMES = 1;
    public static final int RETRYTIMES_1 = 0;
    public static final int TIMEOUTCOUNT = 30000;
    public static final boolean SHOULDCACHE = false;
    public static final int HUANlOGINCOUNT = 0;
    /**
     * These fields are not final: they are computed from UrlUtil when the class loads and can be
     * reassigned at runtime. Endpoints are built by appending a path, for example URL_API + "ads".
     */
    public static String VIDEO_URL_API = UrlUtil.URL + "/mobile/cms/api/";
    public static String URL_API = UrlUtil.URL + "/mobile/api/";
    public static String HTTTPS_URL_API = UrlUtil.HTTPS_URL + "/mobile/api/";
    public static String GROWTH_URL_API = UrlUtil.GROWTH_URL +
            "/mobile/api/evaluate/growth/record";
    public static String MMATH_URL_H5 = UrlUtil.MMATH_URL_H5 + "/mobile/api/";
    public static final String WECHAT_RECEIVER_ACTION = "com.mexue.wxpay";
    /**
     * These mutable statics are shared by the whole process; changes to them are seen everywhere
     * but are lost when the process restarts.
     */
    public static boolean mIsOpenHuiCheTea = true;
    public static boolean mIsFirstInstall = false;

    public static final String projectToken = "YOUR_PROJECT_TOKEN";

    public static final String KEFUID = "mexue_kefu";

    public static final String DRAMAKEFUID = "xiqu_kefu";

    public static int mRGAddChild = 0;
    public static final String ANDROID = "Android";

    public static final int ADD_CHILD_MAX_COUNT = 5;


    /**
     * Callers pass an entry's ordinal() as the request id, such as getAdsList in AdsUtil and
     * ALIPayResultRecord in AliPayUtils. Requests without an entry pass -1, which no ordinal can
     * equal.
     */
    public static enum ActionNet {
        LoginFir, LoginInfo, VerificationCode, AddClass, MessageInfo, GrowParent, GrowDelete,
        CommitSend, MviewpagerLike, MviewpagerCollect, HairGrowText, MyChildInfo, SelectClass,
        ContactAllGroups, ContactCreatGroup, ContactAddMembers, ModifyGroupName, ExitGroup, HistoricalNoticeParent,
        HomeWorkParent, resetPwd, modifyPhone, uplodeFile, modifyPassword, otherGrow, submitVerified, ExamListTerm,
        UserClassInfo, FaceRedBlueParent, ReleaseRedFlower, ReleaseRequestion, GrowDeleteComment, ParentsList, InviteParents,
        manyParentsModifyPhone, modifyName, modifyRelation, volleyRelation, pieStatistical, sportsProject, StudentSportTiem, releaseOutside,
        SunSprotsList, removeOutside, NotictionDelete, modifySex, modifyBirthday, volleyHasProcessInfo, redFlowersStatistics,
        processInfoList, checkUpdata, LockGroup, GroupIdsClose, PointJiFen, getGrowthTag, ContactAllRecons, ContactClassRecons,
        GroupNewMembers, SelectClassNew, MexueConfigInfo, HuanXinLoginFail, cheakCode, growthMessage, growthDetails, GroupNums,
        ALIYUN, AvatarZoom, AvatarZoomBasicInfo, HuoDongAccect, ALIPayOrderInfo, ALIPayResultRecord, ALIPayBackgroundResult,ALIPayBackgroundError, GetUserChild, RemoveSubUser,
        ChangeChild, studentGrowReport, deleteGrowthReason, GetBlackListInfo, ExperienceOnce, RequestSchoolList, ExperienceRegister,
        QueryAllClass, SubmitJoinclass, RequestAllAreas, JoinClass, GetSettingBackground, FindGrowthInfoForPublish, MyMedal,
        FindGrowthType, FindGrowthList, FindGrowthHonorTypeList, HonorRoll, FindGrowthMedalRedPoint, FindGrowthMedalRule,
        UpdateGrowthMedalPopWindowState, GetCongratulationsCardIntegral, FindNewGrowthInfoCount, FindIntegralValue, FindProcessList,
        DeleteHomework, GetHomeworkById, quickSendIntegral, volleybanner, deleteMMathTask, fetchMMathTaskList, homeworkRanking,
        fetchMmathRedPoint, GetBreakThroughList, GetStuTermGrowFlowerSports, GrowStar, GetIcon,
        addParentCourseDiy, findSyllabusCourseOut, findParentCourseOut, findSyllabusCourseIn, publishParentSyllabus, saveParentSyllabusOut, getOperaApplyInfo, submitOperaApplyInfo, dramaPhoneUpload, getDramaPhoneUpload,
        getTimeLimitSaleTab, getTimeLimitSaleList, getCarnivalInfo, getMiLiExchangeList, getflashSaleList, getHomeflashSale, getAdsList,
        getMyCourse, getCourseQuery, getCourse, getHomeInfo, getHomeVolatile, getClassIndex, wonderfulMore, getTopicGrowthList, getTopicDetail,getHotAndPartakeHistoryList,getTopicList,
        GrowTeacher, FillName, SelectClassOfHeard, MyClassInfo, GradeEvaluate, FaceRedBlueTeacher,
        CommitGet, FaceRedBlueTeacherChange,
        HomeWorkTeacher, HomeWorkTeacherDelete, HistoricalNoticeTeacher, HistoryNotionTeacherDelete, HomeWorkClass,
        /**
         * The trailing comma is legal in a Java enum with no body, so new entries can be appended
         * after it without moving existing ordinals.
         */
        SendHomeWorkText, ContactTeacherAll, Circularize, CircularizeText,
    }
}
