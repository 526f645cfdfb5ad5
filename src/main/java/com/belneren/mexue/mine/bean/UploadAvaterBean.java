/*
 * Read-only photo id and photo URL strings, both null until they are populated.
 */
package com.belneren.mexue.mine.bean;

public class UploadAvaterBean {

    private String photoId;
    private String photoUrl;

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
