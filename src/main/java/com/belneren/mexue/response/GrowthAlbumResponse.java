/*
 * Read-only holder that pairs a class album header with a list of album entries; no code here
 * assigns either field, so both read null unless filled from outside.
 */
package com.belneren.mexue.response;

import com.belneren.mexue.bean.GrowthAlbumBean;
import com.belneren.mexue.bean.GrowthClassAlbumHeaderBean;

import java.util.List;

public class GrowthAlbumResponse {
    private GrowthClassAlbumHeaderBean classAlbum;
    private List<GrowthAlbumBean> data;

    public GrowthClassAlbumHeaderBean getClassAlbum() {
        return classAlbum;
    }

    public List<GrowthAlbumBean> getData() {
        return data;
    }
}
