/*
 * Describes one carousel entry as an INationalHomeBean: an image URL, a link URL, an advert id, an
 * integer link type, and a target code paired with a targetType flag.
 */
package com.belneren.mexue.main.bean;

public class BannerBean implements INationalHomeBean {
    /**
     * 轮播图片URL
     */
    private String imgUrl;
    /**
     * 轮播图片连接URL
     */
    private String linkUrl;
    /**
     * 编号
     */
    private String advertId;
    private int linkType;

    /**
     * targetType is a boolean despite its name, so it holds only two states, and its getter is
     * getTargetType rather than an is-prefixed accessor.
     */
    private boolean targetType;
    private String targetCode;

    public String getTargetCode() {
        return targetCode;
    }

    public boolean getTargetType() {
        return targetType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdvertId() {
        return advertId;
    }

    public int getLinkType() {
        return linkType;
    }
}
