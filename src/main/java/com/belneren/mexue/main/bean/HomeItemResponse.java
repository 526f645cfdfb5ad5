/*
 * Wraps feed entries that may arrive under a list key or a rows key; each getter returns null
 * unless that field was filled.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HomeItemResponse {

    private List<HomeItemBean> list;
    private List<HomeItemBean> rows;

    public List<HomeItemBean> getList() {
        return list;
    }

    public List<HomeItemBean> getRows() {
        return rows;
    }
}
