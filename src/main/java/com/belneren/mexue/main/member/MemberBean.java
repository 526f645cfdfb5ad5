/*
 * Read-only record of a goods lookup by goods code; with no setters, its four string fields, price
 * included, stay null unless filled from outside this class.
 */
package com.belneren.mexue.main.member;

import com.belneren.sdk.model.BaseResponse;

/**
 * 按商品码查到的商品信息：商品码、名称、价格和图片
 */
public class MemberBean extends BaseResponse {

    private String goodsCode;
    private String goodsName;
    private String price;
    private String img;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
