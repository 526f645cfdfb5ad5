package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * The morality section: red flowers, its two pictures, its page id and the appraisal items.
 */
public class MoralityData {

    private FlowerBean flower;
    private List<PhotosBean> photos;
    private String pageId;
    private List<PjBean> pj;

    public FlowerBean getFlower() {
        return flower;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPageId() {
        return pageId;
    }

    public List<PjBean> getPj() {
        return pj;
    }
}
