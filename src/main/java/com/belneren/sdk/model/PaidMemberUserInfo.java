/*
 * User header on the paid member page: photo, name and membership text. isPm reads false when
 * unset, so an unfilled record reads as not a member.
 */
package com.belneren.sdk.model;

/**
 * 付费会员页的用户信息, isPm 为是否已是会员
 */
public class PaidMemberUserInfo {

    private String photoUrl;
    private String realName;
    private boolean isPm;
    private String pmDesc;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isPm() {
        return isPm;
    }

    public String getPmDesc() {
        return pmDesc;
    }
}
