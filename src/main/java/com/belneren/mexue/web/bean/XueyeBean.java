/*
 * Mutable holder for one rated point: the body id and type it belongs to, its own id, a point
 * name, a rating and a sort number, each stored and returned unchanged.
 */
package com.belneren.mexue.web.bean;

public class XueyeBean {

    private String bodyId;
    private String bodyType;
    private String id;
    private String pointName;
    /**
     * Rating and sort number are kept as text, so any comparison or ordering must parse them
     * first; a text sort would put "10" before "9".
     */
    private String rating;
    private String sortNum;

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBodyId() {
        return bodyId;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }
}
