package com.belneren.mexue.model;

import com.belneren.mexue.model.receiveData.ResponseData;

/**
 * The answer to one uploaded picture or file: its id on the server, its place in the post, the
 * screen's local id for it, and the picture's address and size.
 */
public class UpLoadFile extends ResponseData {

    private String fileId;
    private String imgId;
    private String listOrder;
    private String viewImgId;
    private String photoUrl;
    private String imageWidth;
    private String imageHeight;

    /** "true" or "false", the success flag as text. */
    public String getSuccess() {
        return String.valueOf(isSuccess());
    }

    public String getFileId() {
        return fileId;
    }

    public String getImgId() {
        return imgId;
    }

    public String getListOrder() {
        return listOrder;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }
}
