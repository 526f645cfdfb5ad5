/*
 * One push notice. Action says what it opens, and url, param, parentId, homeworkId or the album,
 * fill-in and team addresses carry the target; title, imgUrl, timestamp and type drive how it is
 * listed. Because the class is Serializable, it can be put in an Intent or Bundle extra.
 */
package com.belneren.mexue.mine.bean;

import java.io.Serializable;

/**
 * One push notice: what it opens (action, with its url, param or ids) and how the notice list shows it.
 */
public class PushModel implements Serializable {
    private String action;
    private String title;
    private String imgUrl;
    /**
     * A long whose unit is not fixed in this class.
     */
    private long timestamp;
    /**
     * The only field with a setter, so a holder can change a notice's kind in place.
     */
    private int type;
    private String url;
    private String param;
    private String parentId;
    private String homeworkId;
    private String albumUrl;
    private String fillInUrl;
    private String wisdomTeamBuiltUrl;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getParam() {
        return param;
    }

    public String getParentId() {
        return parentId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getFillInUrl() {
        return fillInUrl;
    }

    public String getWisdomTeamBuiltUrl() {
        return wisdomTeamBuiltUrl;
    }
}
