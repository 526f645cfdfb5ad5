package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * The practice section: red flowers, pictures, the ids of its two pages and the experience entries.
 */
public class PracticeData {

    private FlowerBean flower;
    private List<PhotosBean> photos;
    private String pageId;
    private String pageId2;
    private List<GrowthBean> growth;

    public FlowerBean getFlower() {
        return flower;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageId2() {
        return pageId2;
    }

    public List<GrowthBean> getGrowth() {
        return growth;
    }
}
