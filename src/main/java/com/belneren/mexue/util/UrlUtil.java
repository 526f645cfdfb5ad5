/*
 * Builds web page URLs for the community and campus views. The community URL comes from the
 * "sHeUrl" shared preference when set. Otherwise it is built from the current UserInformation's
 * school and user IDs. The campus URL is always built and also carries the user's token.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;

public class UrlUtil {

    // 社区URL
    public static String getCommunityUrl(Context context) {
        String heUrl = SharedPreferenceUtil.getString("sHeUrl");
        // An empty or missing stored value falls back to the built URL.
        if (TextUtils.isEmpty(heUrl)) {
            UserInformation info = UserInformation.getInstance();
            heUrl = "https://www.campus-app.example/static/shequ/src/index.html?" +
                    "schoolId=" + info.getSchoolId() + "&userId=" + info.getUserId();
        }
        return heUrl;
    }

    // 校园的URL
    public static String getCampusUrl(Context context) {
        UserInformation info = UserInformation.getInstance();
        // The IDs and token are concatenated into the query without encoding.
        String CAMPUS_URL = "https://www.campus-app.example/static/campus/dist/index.html?schoolId="
                + info.getSchoolId() + "&userId=" + info.getUserId() + "&token=" + info.getToken();
        return CAMPUS_URL;
    }
}
