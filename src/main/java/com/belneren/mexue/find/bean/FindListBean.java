/*
 * Maps the discovery page data as a list of DataBean sections. Each section has a code and up to
 * three parts: a banner, a navigation list and a content list. There are only getters, so values
 * are filled by writing the fields directly, and any part that is not filled is null.
 */
package com.belneren.mexue.find.bean;

import java.util.List;

/**
 * 发现页数据：每一项按code区分banner、导航和内容
 */
public class FindListBean {
    /**
     * This is null, not empty, when nothing was filled, so check it before iterating.
     */
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {
        /**
         * Readers choose which part to show by this code; check the chosen part for null as well.
         */
        private String code;
        /**
         * Field names here mix snake_case and camelCase. If the data is mapped by field name,
         * renaming one of them silently leaves it null.
         */
        private BannerAdvertInfoBean banner_advert_info;
        private List<ListNavigationBean> listNavigation;
        private List<ContentInfoBean> content_info;

        public String getCode() {
            return code;
        }

        public BannerAdvertInfoBean getBanner_advert_info() {
            return banner_advert_info;
        }

        public List<ListNavigationBean> getListNavigation() {
            return listNavigation;
        }

        public List<ContentInfoBean> getContent_info() {
            return content_info;
        }

        public static class BannerAdvertInfoBean {
            private String imgUrl;
            private String targetCode;
            private String linkUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTargetCode() {
                return targetCode;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }

        /**
         * Each navigation entry has a name, an icon URL, a type and a further link.
         */
        public static class ListNavigationBean {
            private String name;
            private String imgUrl;
            private String type;
            private String moreUrl;

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getType() {
                return type;
            }

            public String getMoreUrl() {
                return moreUrl;
            }
        }

        public static class ContentInfoBean {
            /**
             * Each content entry has its own code, separate from the section's code.
             */
            private String code;
            private String name;
            private String title;
            private String subTitle;
            private String imgUrl;
            private String linkUrl;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
