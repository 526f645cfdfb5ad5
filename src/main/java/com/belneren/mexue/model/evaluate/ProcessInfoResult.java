/*
 * A course process document with its tag id, name and link, sharing title and text, tag data
 * entries, and two lists of small and large picture addresses.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;

public class ProcessInfoResult {

    /**
     * 课程标签数据
     * */
    private ArrayList<ProcessInfoList> data = new ArrayList<ProcessInfoList>();

    /**
     * 课程评文档ID
     * */
    private String tagId;

    /**
     * 课程评文档名称
     * */
    private String tagName;

    /**
     * 课程评文档地址
     * */
    private String url;

    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareComment;
    /**
     * 小图片
     */
    private ArrayList<String> picSmall;
    /**
     * 大图片
     */
    private ArrayList<String> picBig;


    /**
     * Unlike data, neither picture list is initialized, so each is null when its key is absent.
     * Nothing here keeps the two lists the same length or in step.
     */
    public ArrayList<String> getPicSmall() {
        return picSmall;
    }

    public ArrayList<String> getPicBig() {
        return picBig;
    }

    public String getTagName() {
        return tagName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareComment() {
        return shareComment;
    }

    public String getTagId() {
        return tagId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * data starts as an empty ArrayList, so a missing key leaves no ProcessInfoList entries rather
     * than null.
     */
    public ArrayList<ProcessInfoList> getData() {
        return data;
    }
}
