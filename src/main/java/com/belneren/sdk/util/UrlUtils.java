package com.belneren.sdk.util;

import com.belneren.sdk.utils.UrlUtil;

/**
 * Full addresses of the pictures the server names by path.
 */
public class UrlUtils {

    /** The full address of a picture; null for none, a full address as it is. */
    public static String formatUrl(String url) {
        return UrlUtil.getCompleteUrl(url);
    }

    public static String getImageUrl(String url) {
        return UrlUtil.getCompleteUrl(url);
    }
}
