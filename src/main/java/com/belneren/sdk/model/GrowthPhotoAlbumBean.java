package com.belneren.sdk.model;

import java.util.List;

/**
 * 成长相册, 按时间分组
 */
public class GrowthPhotoAlbumBean extends BaseResponse {

    private List<PhotoAlbum> data;

    public List<PhotoAlbum> getData() {
        return data;
    }

    public static class PhotoAlbum {

        private String title;
        private List<ListBean> list;
        private int selectCount;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public static class ListBean extends com.belneren.mexue.web.bean.ListBean {
        }
    }
}
