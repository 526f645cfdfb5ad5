/*
 * Honor board body: a title, its link and the Honor rows; rows reads null when unfilled.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 荣誉榜: 标题与各条
 */
public class HonorResult {

    private String title;
    private String titleUrl;
    private List<Honor> rows;

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public List<Honor> getRows() {
        return rows;
    }
}
