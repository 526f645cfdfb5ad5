package com.belneren.mexue.model;

/**
 * What a web page asks of the picture upload screen: where to post (url and method m), the crop's
 * size, and the term.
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

    public int getImageHigh() {
        return imageHigh;
    }

    public String getTermId() {
        return termId;
    }
}
