/*
 * Holds shared constants for web-screen intents: extra key names, two type values and a numbered
 * style range. Nothing is computed here; callers use the same keys to write and to read extras.
 */
package com.belneren.mexue.web.activity;

public class WebParameterKeys {

    /**
     * The two values differ only by number, so code should compare against these constants rather
     * than the literals 1 and 2.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_NATIVE = 2;

    /**
     * Same string as UploadImageActivity.KEY_TITLE, so a title put through either constant is read
     * by both.
     */
    public static final String KEY_TITLE = "PARAMETER_TITLE";
    public static final String KEY_URL = "PARAMETER_URL";
    public static final String KEY_UMENG_TAG = "PARAMETER_UMENG_TAG";
    public static final String KEY_TITLE_TYPE = "PARAMETER_TITLE_TYPE";
    public static final String KEY_HANDLER_TYPE = "PARAMETER_HANDLER_TYPE";
    /**
     * Unlike the PARAMETER_ keys, these use plain names, and the reader must use exactly the same
     * string.
     */
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_MODULE_CODE = "moduleCode";
    public static final String KEY_ENTRY_CODE = "entryCode";
    public static final String KEY_ADVERT_ID = "advertId";
    public static final String KEY_ACTIVITY_TYPE = "activityType";
    public static final String KEY_IS_START_MAIN = "isStartMain";
    public static final String KEY_BASE_WEB_VIEW_TITLE = "PARAMETER_BASE_WEB_VIEW_TITLE";
    public static final String VALUE_COMMUNITY_PUSH = "community_push";

    /**
     * Plain numbers 1 to 9; nothing here gives them any further meaning.
     */
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;
    public static final int STYLE_7 = 7;
    public static final int STYLE_8 = 8;
    public static final int STYLE_9 = 9;

    public static final String KEY_WORK_GAME_SHARE_TYPE = "work_game_share_type";
}
