/*
 * Red dot entries for the honor board, one HonorRedPoint per scope.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 荣誉榜各范围的红点
 */
public class HonorRedPointData extends BaseResponse {

    private List<HonorRedPoint> result;

    public List<HonorRedPoint> getResult() {
        return result;
    }
}
