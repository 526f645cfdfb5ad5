/*
 * Mutable course record carrying one course's display, teacher, purchase and pricing fields plus a
 * parallel set of special-prefixed fields, member pricing, a share link and tags. Every field
 * except id, shareOutLink and tag has a setter, so callers can fill or patch an instance after
 * parsing. Getters and setters read and write the fields directly with no checks. Numeric-looking
 * values are split between int and String types, which matters when comparing them or copying them
 * into Course.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

public class CourseListBean {

    /**
     * Getter only: id changes only inside this class or through reflection, unlike codeId, which
     * has a setter.
     */
    private String id;
    private String codeId;
    private String title;
    private int courseType;
    private String introduction;
    private int mediaType;
    private String frontImg;
    private String media;
    /**
     * salePayType, saleFreePay and saleMiAmount are ints, while price and salePrice below are
     * strings, so comparing a price with these needs parsing.
     */
    private int salePayType;
    private int saleFreePay;
    private int saleMiAmount;
    private String price;
    private String salePrice;
    private int channel;
    private String mxCCID;
    /**
     * scanNum is text while buyNum and commentNum are ints; adding scanNum to buyNum requires
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String scanNum;
    private int buyNum;
    private int commentNum;
    /**
     * Backs two getters, isBuy and isIsBuy, which always return the same value, and one setter,
     * setIsBuy; defaults to false.
     */
    private boolean isBuy;
    private String timestamp;
    private String orderNo;
    /**
     * courseNum is an int, but its special-prefixed counterpart specialCourseNum is a String.
     */
    private int courseNum;
    private String dispatchUrl;
    private String orderUrl;
    /**
     * Typed as String rather than a list, so callers get raw text and must parse any structure
     * themselves; specialCourseList follows the same rule.
     */
    private String ownSpecialList;

    /**
     * Special-prefixed fields are all Strings, counts and prices included, so specialBuyNum "12"
     * and buyNum 12 need conversion before they can be compared.
     */
    private String specialId;
    private String specialCodeId;
    private String specialTitle;
    private String specialIntroduction;
    private String specialImg;
    private String specialBuyNum;
    private String specialScanNum;
    private String specialCourseNum;
    private String specialPrice;
    private String specialSalePrice;
    private String specialSaleFreePay;
    private String specialCourseList;

    /**
     * Teacher and content fields have plain setters, so a caller can overwrite values after
     * parsing; nothing links them to the special-prefixed fields.
     */
    private String courseUrl;
    private String teacherName;
    private String teacherInfo;
    private String teacherPhoto;
    private String content;
    private String outerUserId;

    /**
     * Member pricing: salePriceMember and saleMiAmountMember are Strings here, whereas Course
     * stores saleMiAmountMember as an int, so copying between them needs Integer.parseInt or
     * String.valueOf.
     */
    private boolean openMemberPrice;
    private String salePriceMember;
    private String saleMiAmountMember;

    /**
     * Getter only, like tag and id; no setter exists for it.
     */
    private String shareOutLink;

    /**
     * Lower-case apikey, unlike Course's APIKey, so a payload matched by field name fills them
     * from different keys.
     */
    private String apikey;

    /**
     * getTag returns this list itself, not a copy, so a caller's edits change the bean; it is null
     * when never set.
     */
    private List<String> tag;

    public String getShareOutLink() {
        return shareOutLink;
    }

    public List<String> getTag() {
        return tag;
    }

    /**
     * Same field as isIsBuy; either getter gives the flag set by setIsBuy or by parsing.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Setters assign directly, so null and empty strings are stored as given.
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    /**
     * This is the int counterpart of the String specialSaleFreePay.
     */
    public int getSaleFreePay() {
        return saleFreePay;
    }

    public void setSaleFreePay(int saleFreePay) {
        this.saleFreePay = saleFreePay;
    }

    public int getSalePayType() {
        return salePayType;
    }

    public void setSalePayType(int salePayType) {
        this.salePayType = salePayType;
    }

    public int getSaleMiAmount() {
        return saleMiAmount;
    }

    public void setSaleMiAmount(int saleMiAmount) {
        this.saleMiAmount = saleMiAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getMxCCID() {
        return mxCCID;
    }

    public void setMxCCID(String mxCCID) {
        this.mxCCID = mxCCID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Returns the raw string; callers needing a number must parse it.
     */
    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Duplicate getter of isBuy; setIsBuy below is the flag's only setter.
     */
    public boolean isIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public String getDispatchUrl() {
        return dispatchUrl;
    }

    public void setDispatchUrl(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getOwnSpecialList() {
        return ownSpecialList;
    }

    public void setOwnSpecialList(String ownSpecialList) {
        this.ownSpecialList = ownSpecialList;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSpecialCodeId() {
        return specialCodeId;
    }

    public void setSpecialCodeId(String specialCodeId) {
        this.specialCodeId = specialCodeId;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getSpecialIntroduction() {
        return specialIntroduction;
    }

    public void setSpecialIntroduction(String specialIntroduction) {
        this.specialIntroduction = specialIntroduction;
    }

    public String getSpecialImg() {
        return specialImg;
    }

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public String getSpecialBuyNum() {
        return specialBuyNum;
    }

    public void setSpecialBuyNum(String specialBuyNum) {
        this.specialBuyNum = specialBuyNum;
    }

    public String getSpecialScanNum() {
        return specialScanNum;
    }

    public void setSpecialScanNum(String specialScanNum) {
        this.specialScanNum = specialScanNum;
    }

    public String getSpecialCourseNum() {
        return specialCourseNum;
    }

    public void setSpecialCourseNum(String specialCourseNum) {
        this.specialCourseNum = specialCourseNum;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getSpecialSalePrice() {
        return specialSalePrice;
    }

    public void setSpecialSalePrice(String specialSalePrice) {
        this.specialSalePrice = specialSalePrice;
    }

    /**
     * Returns the special free-pay value as text, unlike the int getSaleFreePay.
     */
    public String getSpecialSaleFreePay() {
        return specialSaleFreePay;
    }

    public void setSpecialSaleFreePay(String specialSaleFreePay) {
        this.specialSaleFreePay = specialSaleFreePay;
    }

    public String getSpecialCourseList() {
        return specialCourseList;
    }

    public void setSpecialCourseList(String specialCourseList) {
        this.specialCourseList = specialCourseList;
    }


    public boolean isOpenMemberPrice() {
        return openMemberPrice;
    }

    public void setOpenMemberPrice(boolean openMemberPrice) {
        this.openMemberPrice = openMemberPrice;
    }

    public String getSalePriceMember() {
        return salePriceMember;
    }

    public void setSalePriceMember(String salePriceMember) {
        this.salePriceMember = salePriceMember;
    }

    /**
     * Returns a String, whereas Course.getSaleMiAmountMember returns an int for the same name.
     */
    public String getSaleMiAmountMember() {
        return saleMiAmountMember;
    }

    public void setSaleMiAmountMember(String saleMiAmountMember) {
        this.saleMiAmountMember = saleMiAmountMember;
    }

    public String getApikey() {
        return apikey;
    }

    /**
     * Stores the key as given, with no trimming or null check.
     */
    public void setApikey(String apikey) {
        this.apikey = apikey;
    }
}
