/*
 * One page of growth pictures: page number, template and area ids, week, content, timestamps, a
 * birthday flag, and the list of GrowthPicsBean pictures placed on it. Only list and content have
 * setters. GrowthPicsPageInfoResponse wraps a single page and GrowthPicsResponse holds many.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class GrowthPicsPageBean {

    private String id;
    private int page;
    private String templateId;
    private String templateAreaId;
    private String type;
    private String studentId;
    private String week;
    private String termId;
    private String content;
    private String createTime;
    private String updateTime;

    private String templateAreaName;
    /**
     * Primitive boolean, so isBirthday returns false when the flag was never assigned.
     */
    private boolean birthday;

    /**
     * setList stores the caller's list itself, so later edits through either reference affect this
     * page.
     */
    private List<GrowthPicsBean> list;

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public List<GrowthPicsBean> getList() {
        return list;
    }

    public void setList(List<GrowthPicsBean> list) {
        this.list = list;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateAreaId() {
        return templateAreaId;
    }

    public String getWeek() {
        return week;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isBirthday() {
        return birthday;
    }
}
