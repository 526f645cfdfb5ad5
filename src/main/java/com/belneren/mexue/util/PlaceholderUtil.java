/*
 * Fills a URL template by replacing fixed upper-case placeholder names with current values: the
 * saved token, the app version, ids from the shared UserInformation, the device id, and fixed
 * strings for user type, app type, device account and school type. Each placeholder is replaced
 * everywhere it occurs, one after another in the order below, and a null or empty template yields
 * an empty string.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;

public class PlaceholderUtil {

    /**
     * Placeholder names are matched literally and case-sensitively anywhere in the URL, not just
     * in query values.
     */
    public final static String TOKEN_PLACEHOLDER = "TOKEN";// token

    /**
     * APP_VERSION contains VERSION, so step 2 must stay ahead of step 12; otherwise APP_VERSION
     * would become APP_ followed by the version.
     */
    public final static String APP_VERSION_PLACEHOLDER = "APP_VERSION";// 应用版本

    public final static String USER_ID_PLACEHOLDER = "USER_ID";// 当前用户id

    public final static String CHILD_ID_PLACEHOLDER = "CHILD_ID";// 当前用户的孩子id

    public final static String SCHOOL_ID_PLACEHOLDER = "SCHOOL_ID";// 学校id

    public final static String USER_TYPE_PLACEHOLDER = "USER_TYPE";// 用户身份

    public final static String MACHINE_ID_PLACEHOLDER = "MACHINE_ID";// 设备标识

    public final static String DEVICE_ACCOUNT_PLACEHOLDER = "DEVICE_ACCOUNT";// 设备账号

    public final static String APP_TYPE_PLACEHOLDER = "APP_TYPE";// 应用类型

    public final static String SCHOOL_TYPE_PLACEHOLDER = "SCHOOL_TYPE";// 学校类型

    public final static String TERM_ID_PLACEHOLDER = "TERM_ID";// 学期id

    public final static String VERSION_PLACEHOLDER = "VERSION";// app 版本

    public final static String CLASS_ID_PLACEHOLDER = "CLASS_ID";// 班级id

    public final static String CLASS_IDS_PLACEHOLDER = "CLASS_IDS";// 班级ids

    public final static String STUDENT_ID_PLACEHOLDER = "STUDENT_ID";// 学生id

    public final static String GRADE_ID_PLACEHOLDER = "GRADE_ID";// 年级id


    public static String replacePlaceholders(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // 1: 替换 token
        if (url.contains(TOKEN_PLACEHOLDER)) {
            // A missing token is replaced by an empty string, the default passed to getString.
            url = url.replace(TOKEN_PLACEHOLDER, SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        }

        // 2: 替换 app_version
        if (url.contains(APP_VERSION_PLACEHOLDER)) {
            url = url.replace(APP_VERSION_PLACEHOLDER, AppUtil.getVersionName(SampleApplicationLike.mContext));
        }

        // 3: 替换 user_id
        if (url.contains(USER_ID_PLACEHOLDER)) {
            url = url.replace(USER_ID_PLACEHOLDER, UserInformation.getInstance().getUserId());
        }

        // 4: 替换 child_id
        if (url.contains(CHILD_ID_PLACEHOLDER)) {
            url = url.replace(CHILD_ID_PLACEHOLDER, UserInformation.getInstance().getChildId());
        }

        // 5: 替换 school_id
        if (url.contains(SCHOOL_ID_PLACEHOLDER)) {
            url = url.replace(SCHOOL_ID_PLACEHOLDER, UserInformation.getInstance().getSchoolId());
        }

        // 6: 替换 user_type
        if (url.contains(USER_TYPE_PLACEHOLDER)) {
            // User type, app type, device account and school type are fixed strings rather than
            // stored values.
            url = url.replace(USER_TYPE_PLACEHOLDER, "parent");
        }

        // 7: 替换 machine_id
        if (url.contains(MACHINE_ID_PLACEHOLDER)) {
            url = url.replace(MACHINE_ID_PLACEHOLDER, SampleApplicationLike.DEVICEID);
        }

        // 8: 替换 device_account
        if (url.contains(DEVICE_ACCOUNT_PLACEHOLDER)) {
            url = url.replace(DEVICE_ACCOUNT_PLACEHOLDER, "deviceAccount");
        }

        // 9: 替换 app_type
        if (url.contains(APP_TYPE_PLACEHOLDER)) {
            url = url.replace(APP_TYPE_PLACEHOLDER, "parent");
        }

        // 10: 替换 school_type
        if (url.contains(SCHOOL_TYPE_PLACEHOLDER)) {
            url = url.replace(SCHOOL_TYPE_PLACEHOLDER, "1");
        }

        // 11: 替换 term_id
        if (url.contains(TERM_ID_PLACEHOLDER)) {
            url = url.replace(TERM_ID_PLACEHOLDER, UserInformation.getInstance().getTermId());
        }

        // 12: 替换 version
        if (url.contains(VERSION_PLACEHOLDER)) {
            url = url.replace(VERSION_PLACEHOLDER, AppUtil.getVersionName(SampleApplicationLike.mContext));
        }

        // 14: 替换 class_ids
        if (url.contains(CLASS_IDS_PLACEHOLDER)) {
            // CLASS_IDS must be replaced before CLASS_ID, which is a prefix of it. Ids the user
            // info lacks become "".
            String classIds = UserInformation.getInstance().getClassIds();
            url = url.replace(CLASS_IDS_PLACEHOLDER, classIds == null ? "" : classIds);
        }

        // 13: 替换 class_id
        if (url.contains(CLASS_ID_PLACEHOLDER)) {
            url = url.replace(CLASS_ID_PLACEHOLDER, UserInformation.getInstance().getClassId());
        }

        // 15: 替换 student_id
        if (url.contains(STUDENT_ID_PLACEHOLDER)) {
            url = url.replace(STUDENT_ID_PLACEHOLDER, UserInformation.getInstance().getStudentId());
        }

        // 16: 替换 grade_id
        if (url.contains(GRADE_ID_PLACEHOLDER)) {
            url = url.replace(GRADE_ID_PLACEHOLDER, UserInformation.getInstance().getGradeId());
        }

        // Example: "p?u=USER_ID&c=CLASS_IDS" comes back with the user id after "u=" and the class
        // ids after "c=", the CLASS_IDS step having run before CLASS_ID.
        return url;
    }

}
