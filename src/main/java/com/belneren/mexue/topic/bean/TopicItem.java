/*
 * Holds one topic's text, two image URLs, counters, type, creator and top value. Every field is
 * private and exposed through a getter. Only title and adapterItemType also have setters, so those
 * are the only two values a caller can change after the object is filled. Nothing here checks or
 * derives values, so a field that was never set reads as null for strings and 0 for counts.
 */
package com.belneren.mexue.topic.bean;

public class TopicItem {
    private String id;
    private String title;
    private String subTitle;
    private String content;
    private String img1242;
    private String img696;
    private int viewCount;
    private int partakeCount;
    private int type;
    private String createUserId;
    private String createUser;
    private int top;
    /**
     * Can be set through setAdapterItemType, and getAdapterItemType returns whatever was last
     * stored there, 0 by default.
     */
    private int adapterItemType;
    private int partakeUserCount;

    public int getPartakeUserCount() {
        return partakeUserCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }

    public int getAdapterItemType() {
        return adapterItemType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImg1242() {
        return img1242;
    }

    public String getImg696() {
        return img696;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public int getType() {
        return type;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getTop() {
        return top;
    }
}
