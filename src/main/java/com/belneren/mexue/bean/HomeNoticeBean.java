/*
 * Holds one notice's id and title; both are read-only Strings with no logic.
 */
package com.belneren.mexue.bean;

/**
 * @describe:公告实体类
 *
 */
public class HomeNoticeBean {

    private String title; //   标题
    private String id;

    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }

}
