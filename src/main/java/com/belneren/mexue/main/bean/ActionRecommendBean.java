/*
 * Holds a list of adverts, each an image URL, a link URL and a target code kept as strings. The
 * class and its nested type have only getters, so nothing here sets or changes a value.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class ActionRecommendBean {
    private List<AdvertsBean> adverts;

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public static class AdvertsBean {
        private String imgUrl;
        private String linkUrl;
        private String targetCode;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTargetCode() {
            return targetCode;
        }
    }
}
