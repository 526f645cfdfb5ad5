/*
 * Builds the web page URLs for the community and campus pages from the base UrlUtil.URL and the
 * current user's stored information. Query values are joined by plain string concatenation,
 * without encoding.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

public class UrlPatch {
    /**
     * 获取社区url
     * @param context
     * @return
     */
    public static String getCommunityUrl(Context context) {
        String url = PrefUtil.getStringPref(context,"sHeUrl");
        // A stored "sHeUrl" preference wins; only when it is null or empty is the default
        // community page built from the school and user ids.
        if (TextUtils.isEmpty(url)) {
            UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
            String schId = userUtils.getSchoolId();
            String userId = userUtils.getUserId();
            url = UrlUtil.URL + "/static/shequ/src/index.html" + "?schoolId=" + schId + "&userId=" + userId;
        }
        return url;
    }

    /**
     * 获取运营链接
     * @param context
     * @return
     */
    public static String getOperaUrl(Context context) {
        UserInformation userInfo = TokUseriChSingle.getUserUtils(context);
        String schoolId = userInfo.getSchoolId();
        String userId = userInfo.getUserId();
        String childId = userInfo.getChildId();
        // Built fresh on each call from the school, user, child and sub-user ids plus the user's
        // token; nothing is read from preferences here.
        String url = UrlUtil.URL + "/static/campus/dist/index.html" + "?schoolId=" + schoolId +
                "&userId=" + userId + "&childId=" + childId +
                "&token=" + userInfo.getToken() + "&subUserId=" + userInfo.getSubUserId();
        return url;
    }
}
