/*
 * A BaseResponse from the sdk package that carries the exchange item list in result.
 */
package com.belneren.mexue.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 米粒兑换商品列表
 */
public class MiLiExchangeModel extends BaseResponse {

    private List<MiLiExchangeItem> result;

    public List<MiLiExchangeItem> getResult() {
        return result;
    }
}
