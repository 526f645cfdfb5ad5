package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.FlowerBean;
import java.util.List;

/**
 * 成长档案: 社会实践
 */
public class PracticeBean extends BaseResponse {

    private PracticeData data;

    public PracticeData getData() {
        return data;
    }

    public static class PracticeData {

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

        public static class PhotosBean extends com.belneren.mexue.web.bean.PhotosBean {
        }

        public static class GrowthBean extends com.belneren.mexue.web.bean.GrowthBean {
        }
    }
}
