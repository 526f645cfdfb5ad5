package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.ArtisticData.TotalBean;
import com.belneren.mexue.web.bean.FlowerBean;
import java.util.List;

/**
 * 成长档案: 艺术素养
 */
public class AritsticBean extends BaseResponse {

    private ArtisticData data;

    public ArtisticData getData() {
        return data;
    }

    public static class ArtisticData {

        private FlowerBean flower;
        private List<PhotosBean> photos;
        private String pageId;
        private ParentMapBean parentMap;
        private MeiBean mei;
        private YinBean yin;
        private TotalBean total;

        public FlowerBean getFlower() {
            return flower;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public String getPageId() {
            return pageId;
        }

        public ParentMapBean getParentMap() {
            return parentMap;
        }

        public MeiBean getMei() {
            return mei;
        }

        public YinBean getYin() {
            return yin;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class PhotosBean extends com.belneren.mexue.web.bean.PhotosBean {
        }

        public static class ParentMapBean extends com.belneren.mexue.web.bean.ParentMapBean {
        }

        public static class MeiBean extends com.belneren.mexue.web.bean.MeiBean {
        }

        public static class YinBean extends com.belneren.mexue.web.bean.YinBean {
        }
    }
}
