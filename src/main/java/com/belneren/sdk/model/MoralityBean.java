/*
 * Moral education section of the growth archive; the getter is getMoralityData, not getData.
 */
package com.belneren.sdk.model;

/**
 * 成长档案: 思想品德
 */
public class MoralityBean extends BaseResponse {

    private MoralityData data;

    public MoralityData getMoralityData() {
        return data;
    }

    public static class MoralityData extends com.belneren.mexue.web.bean.MoralityData {
    }
}
