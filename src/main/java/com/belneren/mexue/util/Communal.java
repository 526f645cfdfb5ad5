package com.belneren.mexue.util;

import android.app.Activity;

import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * Checks shared by the older screens.
 */
public class Communal {

    /**
     * Chat is open to a user whose information is complete (a child in a class, not a visitor);
     * otherwise the dialog that leads to completing it is shown. A null user means the stored one.
     */
    public static boolean isCanChat(Activity activity, UserInformation user) {
        UserInformation info = user != null ? user : UserInformation.getInstance();
        if (info.isVisitor() || PerfectInfoHelper.isInfoIncomplete()) {
            PerfectInfoHelper.showPerfectInfoDialog(activity);
            return false;
        }
        return true;
    }

    /** Now as yyyy-MM-dd HH:mm:ss, the time of a comment made on this device. */
    public static String getDate() {
        return DateUtil.getDate();
    }

    public static void hideKeyboard(Activity activity) {
        KeyBoardUtils.hideKeyboard(activity);
    }
}
