/*
 * BaseResponse subclass wrapping a single GrowthPicsPageBean as data, read through getData.
 */
package com.belneren.mexue.web.bean;

import com.belneren.mexue.response.BaseResponse;

public class GrowthPicsPageInfoResponse extends BaseResponse {
    private GrowthPicsPageBean data;

    public GrowthPicsPageBean getData() {
        return data;
    }
}
