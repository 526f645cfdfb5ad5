/*
 * Growth photo album grouped by time; each group is a PhotoAlbum that subclasses the web bean
 * unchanged.
 */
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

    public static class PhotoAlbum extends com.belneren.mexue.web.bean.PhotoAlbum {
    }
}
