/*
 * Holds fixed queue settings (a cache flag, retry counts of 0 and 1, and a 120,000 ms timeout)
 * plus integer action codes.
 */
package com.belneren.mexue.sendQueue.utils;

import com.belneren.mexue.util.ConstulInfo;

/**
 * 配置队列的参数
 */
public class SendConstants {
    /**是否缓存*/
    public static final boolean SHOULDCACHE = false;
    /**重试次数0*/
    public static final int RETRYTIMES_0 = 0;
    /**
     * These codes are the ordinal positions of ConstulInfo.ActionNet entries, so reordering that
     * enum changes their values.
     */
    public static final int HairGrowText = ConstulInfo.ActionNet.HairGrowText.ordinal();
    public static final int AvatarZoom = ConstulInfo.ActionNet.AvatarZoom.ordinal();
    public static final int AvatarZoomBasicInfo = ConstulInfo.ActionNet.AvatarZoomBasicInfo.ordinal();
    public static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
    /**重试次数1*/
    public static final int RETRYTIMES_1 = 1;
    /**超时时长*/
    public static final int TIMEOUTTIME = 120 * 1000;
}
