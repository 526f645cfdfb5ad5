/*
 * Describes one picture or attachment. An image has an original (imgId, imgUrl) and a preview
 * (viewImgId, viewImgUrl) plus a pixel size, and attachments use the file fields. The selected and
 * collect flags default to false and filterStyleType to 0 until set. Every member is a plain
 * getter or setter.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 一张图片或附件: 原图与预览图的 id/地址、尺寸、选中与收藏状态、滤镜样式, 附件的文件信息
 */
public class PicShowBean implements Serializable {

    private String imgId;
    private String imgUrl;
    private String viewImgId;
    private String viewImgUrl;
    /**
     * Width and height stay 0 until set, so check them before dividing to get an aspect ratio.
     */
    private int imageWidth;
    private int imageHeight;
    private boolean selected;
    private boolean collect;
    /**
     * filterStyleType is a bare int code with no range check here.
     */
    private int filterStyleType;
    /**
     * url and vUrl are independent of imgUrl and viewImgUrl; setting one pair leaves the other
     * untouched.
     */
    private String url;
    /**
     * vUrl has two accessor pairs, getvUrl/setvUrl and getVUrl/setVUrl. Both read and write this
     * one field, so either spelling sees the other's changes.
     */
    private String vUrl;
    private String fileId;
    private String fileName;
    private String fileType;
    /**
     * fileSize and attachmentFileSize are separate strings with their own setters, and nothing
     * copies one into the other.
     */
    private String fileSize;
    private String attachmentFileSize;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getFilterStyleType() {
        return filterStyleType;
    }

    public void setFilterStyleType(int filterStyleType) {
        this.filterStyleType = filterStyleType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getVUrl() {
        return vUrl;
    }

    public void setVUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getAttachmentFileSize() {
        return attachmentFileSize;
    }

    public void setAttachmentFileSize(String attachmentFileSize) {
        this.attachmentFileSize = attachmentFileSize;
    }
}
