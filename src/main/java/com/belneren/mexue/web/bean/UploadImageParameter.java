package com.belneren.mexue.web.bean;

/**
 * What a page asks of the image upload: target url and m, crop size and the id sent with the file.
 */
public class UploadImageParameter {

    private String uploadUrl;
    private String uploadM;
    private int imageWidth;
    private int imageHigh;
    private String termId;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUploadM() {
        return uploadM;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHigh() {
        return imageHigh;
    }

    public void setImageHigh(int imageHigh) {
        this.imageHigh = imageHigh;
    }

    public String getTermId() {
        return termId;
    }
}
