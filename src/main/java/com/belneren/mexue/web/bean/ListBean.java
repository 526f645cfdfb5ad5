/*
 * Holds one album picture and implements Serializable, so the whole object can be written with
 * Java serialization. Only imgUrl and select can be changed after creation; every other field has
 * a getter only.
 */
package com.belneren.mexue.web.bean;

import java.io.Serializable;

/**
 * A picture of the growth album; without an id it is a local file still to upload.
 */
public class ListBean implements Serializable {

    private String id;
    private String imgId;
    private String imgUrl;
    private String viewImgId;
    private String viewImgUrl;
    /**
     * Width and height default to 0.0 when absent, so any ratio of the two must guard against a
     * zero divisor.
     */
    private double imageWidth;
    private double imageHeight;
    /**
     * select is a flag for the screen, false by default and changed only through setSelect.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public double getImageWidth() {
        return imageWidth;
    }

    public double getImageHeight() {
        return imageHeight;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
