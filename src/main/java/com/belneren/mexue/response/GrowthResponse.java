/*
 * Read-only page of home items with paging counters and status fields; only the message and the
 * item list have getters, so the counters and success flag cannot be read here.
 */
package com.belneren.mexue.response;

import com.belneren.mexue.main.bean.HomeItemBean;

import java.util.List;

public class GrowthResponse {

    private List<HomeItemBean> data;
    private String         msg;
    private int            pageNum;
    private int            pageSize;
    private int            records;
    private boolean  success;
    private int            total;


    public String getMsg() {
        return msg;
    }

    public List<HomeItemBean> getData() {
        return data;
    }
}
