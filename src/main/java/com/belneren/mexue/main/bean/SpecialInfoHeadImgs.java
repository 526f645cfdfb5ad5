/*
 * Holds one head image: an image id, a content URL and an int sort value that reads 0 when unset.
 */
package com.belneren.mexue.main.bean;

public class SpecialInfoHeadImgs {
    private String imgId;
    private String contentUrl;
    private int sort;

    public String getImgId() {
        return imgId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getSort() {
        return sort;
    }
}
