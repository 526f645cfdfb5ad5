/*
 * Extends the local video bean with what the video library returns after upload, plus list-row
 * state. That covers the server id, cover, QR, play and compressed URLs, format, time, upload
 * state and progress, and a selection flag. Every member is a plain accessor, and format has only
 * a getter.
 */
package com.belneren.mexue.main;

/**
 * 我的视频：一条视频（本地录制的或已上传到作品库的）。本地的标题、路径、封面、时长和大小在父类里，
 * 上传后服务端返回id、封面、二维码和播放地址；state 1上传中 2已上传 3上传失败
 */
public class VideoBean extends com.belneren.mexue.bean.VideoBean {

    private String id;
    /**
     * thumbnail is separate from the parent's nativeThumbnail, so a local cover and a server cover
     * can both be held.
     */
    private String thumbnail;
    private String urlQR;
    private String url;
    private String compressedVideoUrl;
    private String format;
    private String time;
    /**
     * state is 0 until set, which is none of the documented states.
     */
    private int state;
    /**
     * progress counts against maxProgress; for example, 30 of 120 is a quarter done. Both default
     * to 0, so check maxProgress before dividing.
     */
    private int progress;
    private int maxProgress;
    private boolean seleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrlQR() {
        return urlQR;
    }

    public void setUrlQR(String urlQR) {
        this.urlQR = urlQR;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public String getFormat() {
        return format;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
