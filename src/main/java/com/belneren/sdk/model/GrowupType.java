/*
 * Scopes offered for growth records and the honor board, one GrowupRagne each.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 成长记录 (荣誉榜) 的范围列表
 */
public class GrowupType extends BaseResponse {

    private List<GrowupRagne> result;

    public List<GrowupRagne> getResult() {
        return result;
    }
}
