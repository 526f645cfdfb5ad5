/*
 * Flash-sale response wrapping a list of GoodsItem.
 */
package com.belneren.mexue.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 抢购商品
 *
 */
public class FlashGoodsItems extends BaseResponse {
    /**
     *  等待：等待抢购  （显示时间）
     *  拼命抢购：抢购中，点击确认
     *   | 本抢购期已购买/每天可购买；已售罄
     */
    List<GoodsItem> data;

    /**
     * Although it is named getResult, this returns the data field. It is null when nothing was
     * read into data.
     */
    public List<GoodsItem> getResult() {
        return  data;
    }
}
