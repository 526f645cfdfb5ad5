/*
 * Tells whether external storage is mounted and gives its free space in whole megabytes, 0 when it
 * is not mounted or when StatFs rejects the path.
 */
package com.belneren.mexue.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储卡状态与剩余空间
 */
public class StorageUtil {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 存储卡剩余空间(MB); 没有存储卡为 0 */
    public static long getFreeSpaceMb() {
        if (!isSdCardMounted()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Integer division drops the remainder: 1,572,864 free bytes (1.5 MB) gives 1.
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
