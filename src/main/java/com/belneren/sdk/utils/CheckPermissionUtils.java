/*
 * Answers whether sound may be recorded by asking AudioPermissionUtil's own instance on each call.
 * The single INSTANCE is created when the class loads and holds no state, so getinstance returns
 * the same object every time.
 */
package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.AudioPermissionUtil;

/**
 * Whether the app may record sound, through com.belneren.mexue.util.AudioPermissionUtil.
 */
public class CheckPermissionUtils {

    private static final CheckPermissionUtils INSTANCE = new CheckPermissionUtils();

    public static CheckPermissionUtils getinstance() {
        return INSTANCE;
    }

    public boolean isHasAudioRecordingPermission(Context context) {
        return AudioPermissionUtil.getInstance().hasPermission(context);
    }
}
