package com.belneren.sdk.util;

/**
 * Full addresses of the pictures the server names by path.
 */
public class UrlUtil {

    /** The full address of a picture; null for none, a full address as it is. */
    public static String getImageUrl(String url) {
        return com.belneren.sdk.utils.UrlUtil.getCompleteUrl(url);
    }
}
