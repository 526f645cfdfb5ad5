/*
 * Holds a growth headline's title, its content and the tab list for growth recommendations, on top
 * of BaseResponse, and exposes these three fields only through getters.
 */
package com.belneren.mexue.adapter.growup;

import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 成长头条的实体类
 */
public class GrowthHeadLineInfo extends BaseResponse {
    private String title;
    private String content;
    private List<SpecialInfoArticelTab> tabs;//成长推荐的分类信息

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<SpecialInfoArticelTab> getTabs() {
        return tabs;
    }
}
