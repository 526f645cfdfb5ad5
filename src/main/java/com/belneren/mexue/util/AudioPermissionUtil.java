/*
 * Answers through one shared instance whether recording can start. The RECORD_AUDIO permission
 * must be granted, and ScreenUtils.isRecordAvailable must also pass; the second check runs only
 * after the first succeeds.
 */
package com.belneren.mexue.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 录音权限: 已授权且麦克风可以打开
 */
public class AudioPermissionUtil {

    private static final AudioPermissionUtil INSTANCE = new AudioPermissionUtil();

    public static AudioPermissionUtil getInstance() {
        return INSTANCE;
    }

    private AudioPermissionUtil() {
    }

    public boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ScreenUtils.isRecordAvailable(context);
    }
}
