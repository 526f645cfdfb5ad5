/*
 * Values a web growth-archive page hands over to open the growth-record composer: tagsid, point
 * name, source and term id. All four are strings.
 */
package com.belneren.sdk.model;

/**
 * 网页中的成长档案转到发成长记录
 */
public class GrowRecordToGrowUpParameter {

    private String tagsid;
    private String pointName;
    private String source;
    private String termId;

    public String getTagsid() {
        return tagsid;
    }

    public String getPointName() {
        return pointName;
    }

    public String getSource() {
        return source;
    }

    public String getTermId() {
        return termId;
    }
}
