package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * The physical section: red flowers, pictures, page id, test items with the level tip, and sunshine-sport hours.
 */
public class PhysicalData {

    private FlowerBean flower;
    private List<PhotosBean> photos;
    private String pageId;
    private String levelTip;
    private List<SportBean> sport;
    private List<SunSportBean> sunSport;

    public FlowerBean getFlower() {
        return flower;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLevelTip() {
        return levelTip;
    }

    public List<SportBean> getSport() {
        return sport;
    }

    public List<SunSportBean> getSunSport() {
        return sunSport;
    }
}
