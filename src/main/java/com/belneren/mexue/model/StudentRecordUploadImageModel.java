package com.belneren.mexue.model;

/**
 * The answer to an uploaded student record picture: its address (photoUrl, or fileUrl).
 */
public class StudentRecordUploadImageModel {

    private boolean success;
    private String msg;
    private String photoUrl;
    private String fileUrl;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
