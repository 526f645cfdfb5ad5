/*
 * Honor board reply wrapping one HonorResult in result.
 */
package com.belneren.sdk.model;

/**
 * 荣誉榜的返回
 */
public class HonorData extends BaseResponse {

    private HonorResult result;

    public HonorResult getResult() {
        return result;
    }
}
