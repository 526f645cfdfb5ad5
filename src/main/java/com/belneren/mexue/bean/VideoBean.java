/*
 * Describes one video on the device: title, file path, thumbnail path, duration text, and size
 * both as display text and as a byte count. It has only accessors; main.VideoBean extends it with
 * server-side fields.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 本地视频: 标题、路径、缩略图、时长文字、大小文字与字节数
 */
public class VideoBean implements Serializable {

    private String title;
    private String videoNativePath;
    private String nativeThumbnail;
    private String duration;
    /**
     * size and longSize are set independently. For example, "2.4 MB" and 2516582 must be kept in
     * step by the caller, because neither is derived from the other.
     */
    private String size;
    private long longSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoNativePath() {
        return videoNativePath;
    }

    public void setVideoNativePath(String videoNativePath) {
        this.videoNativePath = videoNativePath;
    }

    public String getNativeThumbnail() {
        return nativeThumbnail;
    }

    public void setNativeThumbnail(String nativeThumbnail) {
        this.nativeThumbnail = nativeThumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getLongSize() {
        return longSize;
    }

    public void setLongSize(long longSize) {
        this.longSize = longSize;
    }
}
