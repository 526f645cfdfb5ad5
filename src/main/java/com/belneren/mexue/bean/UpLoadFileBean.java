/*
 * Holds what an upload returns for one file: file id and URL, original and preview image ids and
 * URLs, a photo URL, pixel size, position in a multi-file batch, extension and image type. All
 * members are plain accessors.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 上传文件的返回: 文件 id 与地址, 图片的原图/预览图, 尺寸, 在多图中的顺序
 */
public class UpLoadFileBean implements Serializable {

    private String fileId;
    private String fileUrl;
    private String imgId;
    private String imgUrl;
    private String viewImgId;
    private String viewImgUrl;
    /**
     * photoUrl is separate from imgUrl and fileUrl, and each is set on its own.
     */
    private String photoUrl;
    /**
     * These are primitives, so an unset width or height reads as 0 rather than null.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * listOrder is an Integer and stays null until set. Unboxing it into an int, for example when
     * sorting a batch, throws NullPointerException, so check it first.
     */
    private Integer listOrder;
    /**
     * ext and imgType are free strings, and nothing here checks them against each other.
     */
    private String ext;
    private String imgType;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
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

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Integer getListOrder() {
        return listOrder;
    }

    public void setListOrder(Integer listOrder) {
        this.listOrder = listOrder;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
