/*
 * Carries one video's videoWH, duration, URL, image, compressed URL and a date, all as strings.
 */
package com.belneren.mexue.bean;

/**
 * <p>业务:展示的视频的bean</p>
 */

public class VideoShowBean {

    private String videoWH;
    private String videoDuration;
    private String videoUrl;
    private String videoImg;
    private String compressedVideoUrl;
    /**
     * date is the only field with a setter, so it can be filled in after the others are set.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideoWH() {
        return videoWH;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }
}
