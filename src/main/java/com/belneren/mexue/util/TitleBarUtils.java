package com.belneren.mexue.util;

import android.app.Activity;

import com.belneren.mexue.activity.BaseActivity;

/**
 * Tells the screen that shows the growth list that a record changed.
 */
public class TitleBarUtils {

    /** The growth list of the screen is loaded again when it is shown next. */
    public static void refresh(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setIdentification("refresh");
        }
    }

    /** Counts a like (1) or an unlike (-1) made on the screen. */
    public static void refreshAction(Activity activity, int actionType) {
        MixpanelUtil.MixpanelLikeIncrement(activity, actionType);
    }
}
