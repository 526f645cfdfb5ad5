/*
 * Timing record for one posting of a growth record: start and end times as strings, and durations
 * for the whole post, the text, each image, all images together and picture compression. Every
 * field but imgMap has a setter; imgMap is created here and is filled through the map that
 * getImgMap returns.
 */
package com.belneren.sdk.model;

import android.util.SparseArray;

/**
 * 一次发送成长记录的耗时记录: 开始与结束时间、文字、图片 (逐张与合计) 与压缩图片的耗时
 */
public class GrowthSucLog {

    private String startTime;
    private String endTime;
    private long totalTime;
    private long textTime;
    private long imgTotalTime;
    /**
     * Durations are longs with no unit fixed in this class; one never set stays 0.
     */
    private long compressPicTime;

    private SparseArray<Long> imgMap = new SparseArray<Long>();//每张图片的上传耗时, 按序号

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTextTime() {
        return textTime;
    }

    public void setTextTime(long textTime) {
        this.textTime = textTime;
    }

    public long getImgTotalTime() {
        return imgTotalTime;
    }

    public void setImgTotalTime(long imgTotalTime) {
        this.imgTotalTime = imgTotalTime;
    }

    public long getCompressPicTime() {
        return compressPicTime;
    }

    public void setCompressPicTime(long compressPicTime) {
        this.compressPicTime = compressPicTime;
    }

    /**
     * Returns the live map, not a copy, so puts through it change this log.
     */
    public SparseArray<Long> getImgMap() {
        return imgMap;
    }
}
