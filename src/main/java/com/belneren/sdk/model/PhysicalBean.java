package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.FlowerBean;
import java.util.List;

/**
 * 成长档案: 体育与健康
 */
public class PhysicalBean extends BaseResponse {

    private PhysicalData data;

    public PhysicalData getData() {
        return data;
    }

    public static class PhysicalData {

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

        public static class PhotosBean extends com.belneren.mexue.web.bean.PhotosBean {
        }

        public static class SportBean extends com.belneren.mexue.web.bean.SportBean {
        }

        public static class SunSportBean extends com.belneren.mexue.web.bean.SunSportBean {
        }
    }
}
