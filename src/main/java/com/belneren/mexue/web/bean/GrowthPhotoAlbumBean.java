/*
 * BaseResponse subclass holding a replaceable list of PhotoAlbum entries; setList keeps the given
 * reference without copying it.
 */
package com.belneren.mexue.web.bean;

import com.belneren.mexue.response.BaseResponse;

import java.util.List;

public class GrowthPhotoAlbumBean extends BaseResponse {
    private List<PhotoAlbum> list;

    public List<PhotoAlbum> getList() {
        return list;
    }

    public void setList(List<PhotoAlbum> list) {
        this.list = list;
    }

}
