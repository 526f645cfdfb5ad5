/*
 * Physical education and health section of the growth archive, held in data.
 */
package com.belneren.sdk.model;

/**
 * 成长档案: 体育与健康
 */
public class PhysicalBean extends BaseResponse {

    private PhysicalData data;

    public PhysicalData getData() {
        return data;
    }

    public static class PhysicalData extends com.belneren.mexue.web.bean.PhysicalData {
    }
}
