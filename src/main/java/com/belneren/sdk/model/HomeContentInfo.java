package com.belneren.sdk.model;

import java.util.List;

/**
 * 首页内容模块的一个分类
 */
public class HomeContentInfo {

    private String code;
    private String moreUrl;
    private List<HomeContentDetail> detail;

    public String getCode() {
        return code;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public List<HomeContentDetail> getDetail() {
        return detail;
    }
}
