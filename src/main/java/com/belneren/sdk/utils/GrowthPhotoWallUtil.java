package com.belneren.sdk.utils;

/**
 * Labels of the growth book's photo wall.
 */
public class GrowthPhotoWallUtil {

    /** The label of a photo wall page: each page holds one week, page 1 being the first week. */
    public static String getWeek(int pageNumber) {
        return "第" + pageNumber + "周";
    }
}
