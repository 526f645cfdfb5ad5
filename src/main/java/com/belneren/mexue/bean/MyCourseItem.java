/*
 * Holds one course entry shared by the course-centre list and the search list: ids, text, prices,
 * counts, status and media codes, links, and many course-only fields. Only a subset of the fields
 * have getters. There is no setter or constructor, so values reach the private fields only from
 * outside these methods.
 */
package com.belneren.mexue.bean;

import java.util.List;

/**
 * Function 课程中心列表和搜索列表通用item
 */
public class MyCourseItem {

    /**
     * buyNum : 10
     * codeId : HUFurJ
     * content : 借助模块 p ，可以屏幕任意一点生成一个p点，鼠标拖动边框可调整大小，鼠标拖动内容可调整位置。可以在p中写入任意动态图片，word，txt等，可以在p平移与缩放时钻取查看任意大小的内容。
     * del : 0
     * id : 161349
     * introduction : python数列基础
     * price : 50.00
     * salePrice : 45.00
     * status : 0
     * title : 软件开发与项目管理——基础课V1.0
     * courseNum : 6510
     * mediaType : 0
     * scanNum : 8000
     * saleFreePay : 8000
     * dispatchUrl : http://www.baidu.com/
     * shareOutLink : http://www.baidu.com/
     */

    private String scanNum;
    private String codeId;
    private String content;
    private int del;
    private String frontImg;
    private String id;
    private String introduction;
    /**
     * Prices are Strings, so a value like 50.00 keeps its two decimals. Parse them before
     * comparing: for example, 45.00 against 50.00 gives a 5.00 discount.
     */
    private String price;
    private String salePrice;
    //课程状态 -1：未上线 0：正常生效 1：禁用
    private int status;
    private String title;
    //课程标识
    private int courseNum;
    //课程类型 0：视频课程 1：音频课程 2：图文课程
    private int mediaType;
    private int buyNum;
    //是否免费学习 1：免费
    private int saleFreePay;
    //购买跳转地址
    private String dispatchUrl;
    //分享对外链接
    private String shareOutLink;
    private int cvNum;
    private boolean openMemberPrice;         /*开启会员价开关：1-打开；非1-关闭*/
    private String shareImg;                 /*对外分享时图片路径*/
    private String listImg;                 /*列表使用单独名称*/
    private String pushTeacher;                 /*是否推送给老师：1-推送；非1-不推荐*/
    private String pushParent;                 /*是否推送给家长：1-推送；非1-不推荐*/
    private int commentNum;                 /*评论数量*/
    private List<String> tag;                 /*标签：[ '1','2']*/
    private int testStatus;                 /*是否有测试：0-无测试；1-满分闯关；2-一次最佳*/
    private int channel;                 /*课程通道 1-付费 2-名校 3-公益*/

    private String onLineTime;                 /*课程专用*/
    private String offLineTime;                 /*课程专用*/
    private String modifyTime;                 /*课程专用*/
    private String createrId;                 /*课程专用*/
    private String createdTime;                 /*课程专用*/
    private int courseType;                 /*课程专用*/
    private int miAmount;                 /*课程专用*/
    private int saleMiAmount;                 /*课程专用*/
    private int saleMiPrice;                 /*课程专用*/
    private int payType;                 /*课程专用*/
    private int readSwitch;                 /*课程专用*/
    private int readNum;                 /*课程专用*/
    private int salePriceMember;                 /*课程专用*/
    private int saleMiPriceMember;                 /*课程专用*/
    private int saleMiAmountMember;                 /*课程专用*/
    private boolean topFlg;                 /*课程专用*/
    private int salePayType;                 /*课程专用*/


    /**
     * Returned as a String, while buyNum is an int, so the two counts need different handling when
     * shown or compared.
     */
    public String getScanNum() {
        return scanNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Returns the raw code. Per the field comment only 1 marks free study, so any other value,
     * including 0 when unset, means not free.
     */
    public int getSaleFreePay() {
        return saleFreePay;
    }

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An unset field reads as 0, which is the same code as a video course, so absence cannot be
     * told from a video.
     */
    public int getMediaType() {
        return mediaType;
    }

    public int getCourseNum() {
        return courseNum;
    }

    /**
     * The listed channel codes start at 1, so 0 here means the field was never filled.
     */
    public int getChannel() {
        return channel;
    }

    /**
     * Null when the field was never filled; check it before opening the link.
     */
    public String getDispatchUrl() {
        return dispatchUrl;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }
}
