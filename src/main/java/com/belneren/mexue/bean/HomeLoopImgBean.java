/*
 * Holds one home carousel entry: image fields, title and description, and link data. The int
 * linkType picks the link kind, and linkId, linkAddress and linkUrl are separate candidates. Every
 * field except linkType is a read-only String.
 */
package com.belneren.mexue.bean;

/**
 *
 * 首页轮播图
 */
public class HomeLoopImgBean {
	   private String id;//:"13",
	   private String img;//:"",
	   private String imgUrl;//:"/views/guide/images/banner/c.jpg",
	   private String imgTitle;//:"",
	   private String imgDesc;//:"",
	   private int linkType; //跳转类型（0-跳web ； 1-跳转账号主页 ； 2-跳转视频详情; 3-跳转课程中心 ； 4-跳转课程中心 ； 5-跳转课程详情）
       private String linkId;//跳转地址对应的ID
       private String linkAddress;//跳转地址
       private String linkUrl;//轮播图跳转的网址
       private String types;//是否是视频
       private String stage;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getTypes() {
        return types;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getStage() {
        return stage;
    }

    /**
     * Defaults to 0 when unset, which is the same value as the web-link code in the field comment.
     */
    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
