/*
 * One member privilege entry: logo, title, description, and a link with its label; its type comes
 * from PaidMemberItem.
 */
package com.belneren.sdk.model;

/**
 * 付费会员的一项特权
 */
public class PaidMemberPrivilegeItem extends PaidMemberItem {

    private String logo;
    private String title;
    private String desc;
    private String url;
    private String urlDesc;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlDesc() {
        return urlDesc;
    }
}
