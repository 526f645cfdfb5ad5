/*
 * One honor board entry: creation time, photo, name, class, top like count and whether it belongs
 * to the current user.
 */
package com.belneren.sdk.model;

/**
 * 荣誉榜上的一条
 */
public class Honor {

    private String createTime;
    private String userPhontoUrl;
    private String realName;
    private int maxLikeCount;
    private boolean isself;
    private String className;

    public String getCreateTime() {
        return createTime;
    }

    public String getUserPhontoUrl() {
        return userPhontoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public int getMaxLikeCount() {
        return maxLikeCount;
    }

    /**
     * The getter is isIsself; the flag reads false when unset, so an unfilled entry is treated as
     * someone else's.
     */
    public boolean isIsself() {
        return isself;
    }

    public String getClassName() {
        return className;
    }
}
