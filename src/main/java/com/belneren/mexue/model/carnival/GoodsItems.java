/*
 * Response wrapping a GoodsItem list under result. Unlike FlashGoodsItems, the field and its
 * getter share the name result.
 */
package com.belneren.mexue.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class GoodsItems extends BaseResponse {
    /**
     * The list has no initializer, so it is null when nothing is read in.
     */
    List<GoodsItem> result;
    public List<GoodsItem> getResult() {
        return result;
    }
}
