/*
 * One member package product: name, link, price and original price, all strings. selected is the
 * only settable field and reads false by default, so a selection can be toggled on the object
 * itself.
 */
package com.belneren.sdk.model;

/**
 * 付费会员的一个套餐商品
 */
public class PaidMemberMealItem {

    private String goodsName;
    private String goodsUrl;
    private String price;
    private String originalPrice;
    private boolean selected;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
