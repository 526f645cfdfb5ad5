/*
 * One home recommendation: an image address and the address that opens when it is tapped.
 */
package com.belneren.mexue.model.carnival;

/**
 * 首页推荐的一项：图片地址和点击跳转的地址
 */
public class RecommendItem {

    private String imgUrl;
    private String contentUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
