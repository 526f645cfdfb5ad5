/*
 * One item in a home content module: title, subtitle, image, link, prices, count and a free-form
 * selfDefined field, plus channel and type codes. Nothing here assigns a field and there are no
 * setters.
 */
package com.belneren.sdk.model;

/**
 * 首页内容模块中的一条内容
 */
public class HomeContentDetail {

    private String title;
    private String subTitle;
    private String imgUrl;
    private String linkUrl;
    /**
     * Both prices are strings kept as sent, so this class does no number parsing or rounding.
     */
    private String price;
    private String originalPrice;
    private String counting;
    private String selfDefined;
    /**
     * channel is the only int; courseType and contentType are strings here, unlike the ints of the
     * same names in HomeCourseItem.
     */
    private int channel;
    private String courseType;
    private String contentType;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCounting() {
        return counting;
    }

    public String getSelfDefined() {
        return selfDefined;
    }

    public int getChannel() {
        return channel;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getContentType() {
        return contentType;
    }
}
