/*
 * Describes one template page: status, three area ids (area, sub-area and system area), title,
 * remark, a json string, two backgrounds and a canDelete flag. Every field except json has a
 * getter. TemplateIdResponse holds a list of these.
 */
package com.belneren.mexue.web.bean;

public class TemplatePageInfo {

    private String status;
    private String areaId;
    private String subAreaId;
    private String sysAreaId;
    private String title;
    private String remark;
    private String json;
    private String bg;
    private String bg2;
    /**
     * Primitive boolean, so isCanDelete returns false when the flag was never assigned.
     */
    private boolean canDelete;

    public String getSubAreaId() {
        return subAreaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBg() {
        return bg;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getTitle() {
        return title;
    }

    public String getBg2() {
        return bg2;
    }

    public String getSysAreaId() {
        return sysAreaId;
    }

    public String getStatus() {
        return status;
    }
}
