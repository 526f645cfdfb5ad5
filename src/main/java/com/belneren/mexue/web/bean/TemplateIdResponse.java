/*
 * Result of a template setup: a user template id, a list of area ids, a list of TemplatePageInfo
 * pages, and several string settings (GrowthNum, domain, width, height, freeNum, percent, jsCheck,
 * nPage), plus an int indexPageType. All access is through getters.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class TemplateIdResponse {

    private String userTemplateId;
    private List<String> areaIds;
    private List<TemplatePageInfo> pages;
    /**
     * The field name starts with a capital letter; getGrowthNum returns it unchanged.
     */
    private String GrowthNum;
    private String domain;
    /**
     * Kept as a string like height, so any size math needs parsing first, and null or non-numeric
     * text fails to parse.
     */
    private String width;
    private String freeNum;
    private String percent;
    private String jsCheck;
    private String nPage;
    private String height;

    public String getUserTemplateId() {
        return userTemplateId;
    }

    public List<String> getAreaIds() {
        return areaIds;
    }

    public List<TemplatePageInfo> getPages() {
        return pages;
    }

    public String getGrowthNum() {
        return GrowthNum;
    }

    public String getDomain() {
        return domain;
    }

    public String getWidth() {
        return width;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public String getPercent() {
        return percent;
    }

    public String getJsCheck() {
        return jsCheck;
    }

    /**
     * Getter for nPage, named getnPage after the field.
     */
    public String getnPage() {
        return nPage;
    }

    public String getHeight() {
        return height;
    }

    /**
     * The only int here, declared after the getters; it reads 0 when never assigned.
     */
    private int indexPageType;

    public int getIndexPageType() {
        return indexPageType;
    }
}
