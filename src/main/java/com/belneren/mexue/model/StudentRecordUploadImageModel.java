package com.belneren.mexue.model;

import com.belneren.mexue.response.BaseResponse;

/**
 * The answer to an uploaded student record picture: its address (photoUrl, or fileUrl).
 */
public class StudentRecordUploadImageModel extends BaseResponse {

    private String photoUrl;
    private String fileUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
