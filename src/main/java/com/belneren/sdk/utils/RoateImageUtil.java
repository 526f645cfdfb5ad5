package com.belneren.sdk.utils;

import com.belneren.mexue.util.ImageUrlUtil;

/**
 * Address of a picture turned by an angle, as com.belneren.mexue.util.ImageUrlUtil builds it.
 */
public class RoateImageUtil {

    public static String getDegreeImageUrl(String url, int degree) {
        return ImageUrlUtil.buildImageUrl(url, degree);
    }
}
