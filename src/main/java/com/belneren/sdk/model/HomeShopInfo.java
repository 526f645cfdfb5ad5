/*
 * One home shop product: image, title, description, price, buy count and target. Each is a
 * read-only string; price and buyNum are text, so any formatting is left to the code that shows
 * them.
 */
package com.belneren.sdk.model;

/**
 * 首页商品
 */
public class HomeShopInfo {

    private String goodsImg;
    private String goodsTitle;
    private String goodsDesc;
    private String price;
    private String buyNum;
    private String target;

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getTarget() {
        return target;
    }
}
