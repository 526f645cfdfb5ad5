/*
 * Value holder for an image id, sort value and content URL, exposed only through protected getters
 * to this package and subclasses.
 */
package com.belneren.mexue.activity.special;

public class ActivitysScrollImgs {
    private String imgId;
    private String sort;
    private String contentUrl;

    public ActivitysScrollImgs() {
        super();
    }

    protected String getImgId() {
        return imgId;
    }

    protected String getSort() {
        return sort;
    }

    protected String getContentUrl() {
        return contentUrl;
    }
}
