package com.belneren.mexue.mine.share;

import android.content.Context;

import com.belneren.mexue.R;
import com.belneren.mexue.share.ShareParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The platform lists that ShareConfigDialog shows (names as its shareTo and ShareDialogAdapter
 * read them) and a fresh share parameter.
 */
public class ShareHelper {

    /**
     * Every target: the outside platforms, the growth circle and copying the link.
     */
    public static List<String> getPlatforms(Context context) {
        return new ArrayList<>(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA", "CLASS", "LINK"));
    }

    /**
     * The outside platforms and copying the link, without the growth circle.
     */
    public static List<String> getDefaultPlatforms(Context context) {
        return new ArrayList<>(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA", "LINK"));
    }

    /**
     * A student record goes to WeChat or to the growth circle.
     */
    public static List<String> getStudentRecordPlatforms(Context context) {
        return new ArrayList<>(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "CLASS"));
    }

    /**
     * A parameter with the app's icon as its picture; the caller fills in title, text and link.
     */
    public static ShareParameter getShareParameter(Context context) {
        ShareParameter parameter = new ShareParameter();
        parameter.setDrawable(R.drawable.share_app_icon);
        return parameter;
    }
}
