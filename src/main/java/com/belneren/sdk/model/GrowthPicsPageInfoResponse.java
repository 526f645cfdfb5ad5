package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.GrowthPicsPageBean;

/**
 * 成长档案的一页照片墙
 */
public class GrowthPicsPageInfoResponse extends BaseResponse {

    private GrowthPicsPageBean data;

    public GrowthPicsPageBean getData() {
        return data;
    }
}
