/*
 * Describes one picture slot: ids, content text, degree and bright values, image and preview URLs
 * with their ids, an image type and pixel dimensions. Setters exist only for bright, degree, the
 * two URLs, the two image ids, the type and the two dimensions; the rest are read-only. Both
 * dimension getters guarantee a result of at least 1. GrowthPicsPageBean and GrowthAddPicResponse
 * hold lists of these.
 */
package com.belneren.mexue.web.bean;

public class GrowthPicsBean {

    private String id;
    private String content;
    private int degree;
    private int bright;
    private String imgId;
    private String viewImgId;
    private String createTime;
    private String updateTime;
    private String pageId;
    private String imgUrl;
    private String viewImgUrl;
    private int imgType;

    /**
     * Both start at 0 and stay so until a setter runs; the matching getters then repair
     * non-positive values.
     */
    private int imageWidth;
    private int imageHeight;

    public int getBright() {
        return bright;
    }

    public void setBright(int bright) {
        this.bright = bright;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public String getContent() {
        return content;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    /**
     * Clamps a zero or negative width to 1 and stores the result. For example, after
     * setImageWidth(0) this returns 1, and so does every later call until a positive width is set.
     */
    public int getImageWidth() {
        if(imageWidth <= 0)
            imageWidth = 1;
        return imageWidth;
    }

    /**
     * Same clamp-and-store rule as getImageWidth: setImageHeight(-5) followed by this call yields
     * 1 and leaves imageHeight at 1.
     */
    public int getImageHeight() {
        if(imageHeight <= 0)
            imageHeight = 1;
        return imageHeight;
    }

    public String getId() {

        return id;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getImgId() {
        return imgId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }
}
