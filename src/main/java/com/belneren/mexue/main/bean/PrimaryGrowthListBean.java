/*
 * Holds one page of a growth feed: paging numbers, profile fields such as alias, photo id, sex and
 * class name, a medal list and HomeItemBean rows. There are no setters; values come from outside.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.growth.bean.MyMedalBean;

import java.util.ArrayList;

public class PrimaryGrowthListBean {

    private String easeNo;
    private String alias;
    private String photoId;
    private String userType;
    /**
     * Paging values are ints and read as 0 when absent. Nothing here relates records or total to
     * rows.size().
     */
    private int pageNum;
    private int pageSize;
    private int records;
    private int total;
    private String childSex;
    private String className;
    private ArrayList<MyMedalBean.GrowthResultBean.ResultBeanXX> mymedal;
    /**
     * Both lists stay null, not empty, when the data leaves them out, so check before iterating.
     */
    private ArrayList<HomeItemBean> rows;

    public String getEaseNo() {
        return easeNo;
    }

    public String getAlias() {
        return alias;
    }

    public ArrayList<MyMedalBean.GrowthResultBean.ResultBeanXX> getMymedal() {
        return mymedal;
    }

    public ArrayList<HomeItemBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public String getChildSex() {
        return childSex;
    }

    public int getRecords() {
        return records;
    }

    public String getPhotoId() {
        return photoId;
    }
    public int getPageSize() {
        return pageSize;
    }


    public String getClassName() {
        return className;
    }

    public String getUserType() {
        return userType;
    }

    public int getPageNum() {
        return pageNum;
    }
}
