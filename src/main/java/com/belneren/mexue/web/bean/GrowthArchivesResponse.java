/*
 * Envelope exposing one GrowthArchivesBean as data; unlike several sibling responses, it does not
 * extend BaseResponse.
 */
package com.belneren.mexue.web.bean;

public class GrowthArchivesResponse {

    private GrowthArchivesBean data;

    public GrowthArchivesBean getData() {
        return data;
    }
}
