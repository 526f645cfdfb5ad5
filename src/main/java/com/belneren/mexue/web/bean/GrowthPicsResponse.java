/*
 * Holds page-level strings such as id, week and content together with a list of GrowthPicsPageBean
 * pages. Here page and birthday are strings, whereas GrowthPicsPageBean types them as int and
 * boolean.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class GrowthPicsResponse {

    private String birthday;
    private String studentId;

    private String id;
    private String page;
    private String templateId;
    private String templateAreaId;
    private String type;
    private String week;
    private String termId;
    private String content;
    private String createTime;
    private String updateTime;

    private String templateAreaName;

    private List<GrowthPicsPageBean> list;

    /**
     * Named getData, but it returns the list field; this class has no field called data.
     */
    public List<GrowthPicsPageBean> getData() {
        return list;
    }

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }

    public String getContent() {
        return content;
    }
}
