/*
 * Read-only course record nested in CourseDetailInfo: display text and images, teacher details,
 * purchase state, pricing, and keys and ids such as codeId, APIKey, outerUserId and mxCCID. No
 * setters exist, so values enter only through reflection-based parsing, and each getter returns
 * its field unchanged.
 */
package com.belneren.mexue.mine.bean;

public class Course {

    private String orderUrl;
    private String id;
    private String codeId;
    private String title;
    private int mediaType;
    private String frontImg;
    /**
     * Primitive flag read through isBuy(); it stays false unless set.
     */
    private boolean isBuy;
    private int buyNum;
    private int commentNum;
    private int saleFreePay;
    /**
     * Prices are strings while saleFreePay and the counts are ints, so any price arithmetic needs
     * parsing first.
     */
    private String price;
    private String salePrice;
    private String courseUrl;
    private String timestamp;
    private String teacherName;
    private String teacherPhoto;
    private String teacherInfo;
    private String freeContent;
    private String content;
    private int channel;
    /**
     * Upper-case name; CourseListBean holds a similar value under apikey, so the two types read
     * different field names.
     */
    private String APIKey;
    private String outerUserId;
    private String mxCCID;

    /**
     * Member pricing: saleMiAmountMember is an int here but a String in CourseListBean, so copying
     * between the two needs conversion.
     */
    private boolean openMemberPrice;
    private String salePriceMember;
    private int saleMiAmountMember;



    public String getOrderUrl() {
        return orderUrl;
    }

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getTitle() {
        return title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSaleFreePay() {
        return saleFreePay;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public String getContent() {
        return content;
    }

    public int getChannel() {
        return channel;
    }

    public String getAPIKey() {
        return APIKey;

    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public String getMxCCID() {
        return mxCCID;
    }


    public boolean isOpenMemberPrice() {
        return openMemberPrice;
    }

    public String getSalePriceMember() {
        return salePriceMember;
    }

    public int getSaleMiAmountMember() {
        return saleMiAmountMember;
    }


}
