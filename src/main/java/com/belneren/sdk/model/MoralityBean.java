package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.FlowerBean;
import java.util.List;

/**
 * 成长档案: 思想品德
 */
public class MoralityBean extends BaseResponse {

    private MoralityData data;

    public MoralityData getMoralityData() {
        return data;
    }

    public static class MoralityData {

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

        public static class PhotosBean extends com.belneren.mexue.web.bean.PhotosBean {
        }

        public static class PjBean extends com.belneren.mexue.web.bean.PjBean {
        }
    }
}
