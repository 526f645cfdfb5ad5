package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * A titled group of album pictures and how many of them are selected.
 */
public class PhotoAlbum {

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
}
