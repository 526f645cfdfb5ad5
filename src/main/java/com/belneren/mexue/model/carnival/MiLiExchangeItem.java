/*
 * An exchange item: its name, its cost in grains, an image address and the address that a tap
 * opens.
 */
package com.belneren.mexue.model.carnival;

/**
 * 米粒兑换的一件商品：名称、所需米粒数、图片地址和点击跳转的地址
 */
public class MiLiExchangeItem {

    private String name;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int count;
    private String imageUrl;
    private String contentUrl;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
