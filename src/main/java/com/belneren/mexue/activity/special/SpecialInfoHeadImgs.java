/*
 * Carousel image descriptor holding an image id, the URL it links to, and a sort value.
 */
package com.belneren.mexue.activity.special;

public class SpecialInfoHeadImgs {
    private int sort;
    private String contentUrl;
    private String imgId;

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
