/*
 * Carries the settings for picking multiple images: a selection limit, camera and back flags, a
 * title, a list of pictures with an index, sender and record ids, and paths to preselect. By
 * default it allows 9 selections with both camera and back turned on. It implements Serializable,
 * so every stored object must be serializable for the whole bean to serialize.
 */
package com.belneren.mexue.growth.bean;

import com.belneren.mexue.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorBean implements Serializable {

    /**
     * The limit stays at 9 unless setMaxSelectedCount is called.
     */
    private int maxSelectedCount = 9;

    /**
     * Defaults to true and is changed through setShowCamera.
     */
    private boolean isShowCamera = true;

    /**
     * Defaults to true and is changed through setGoBack.
     */
    private boolean isGoBack = true;

    private String topicTitle;
    /**
     * Declared as ArrayList rather than List, so the list container itself is always Serializable.
     */
    private ArrayList<PicShowBean> urls;
    /**
     * Stays 0 unless setIndex is called.
     */
    private int index;
    private String  senderId;
    private String  recordId;
    /**
     * Declared as List, so the list passed to setDefaultSelectedPics must itself be Serializable
     * for the bean to serialize.
     */
    private List<String> defaultSelectedPics;
    /**
     * Defaults to false. It is set through setNetUrl and read through isNetUrl.
     */
    private boolean isNetUrl;

    public List<String> getDefaultSelectedPics() {
        return defaultSelectedPics;
    }

    public void setDefaultSelectedPics(List<String> defaultSelectedPics) {
        this.defaultSelectedPics = defaultSelectedPics;
    }

    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    public boolean isGoBack() {
        return isGoBack;
    }

    public void setGoBack(boolean goBack) {
        isGoBack = goBack;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public ArrayList<PicShowBean> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<PicShowBean> urls) {
        this.urls = urls;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean isNetUrl() {
        return isNetUrl;
    }

    public void setNetUrl(boolean netUrl) {
        isNetUrl = netUrl;
    }
}
