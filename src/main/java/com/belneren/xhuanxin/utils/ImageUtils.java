package com.belneren.xhuanxin.utils;

import com.easemob.util.PathUtil;

/**
 * Where a received chat picture is kept on the device.
 */
public class ImageUtils {

    /** The chat image folder's file named as the remote address's last segment. */
    public static String getImagePath(String remoteUrl) {
        String name = remoteUrl.contains("/") ? remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1) : remoteUrl;
        return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + name;
    }
}
