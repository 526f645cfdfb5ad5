/*
 * A read-only carnival product record with identity, name, image, two prices, stock, a numeric
 * status with its display text, and a detail link. It has only getters, so its values come solely
 * from parsing.
 */
package com.belneren.mexue.model.carnival;

public class CarnivalGoodsItem {

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品图片地址
     */
    private String imageUrl1;

    /**
     * 商品原价
     */
    private String originalPrice;

    /**
     * 商品价格
     */
    private String price;

    /**
     * 库存数量
     */
    private int stockNum;

    /**
     * 商品状态code  
     * 0:未上架</br>
     * 1:上架</br>
     * 2:发货中</br>
     * 3:已下架</br>
     *
     */
    private int goodsStatus;

    /**
     * 商品状态文案
     */
    private String goodsStatusInfo;

    /**
     * 跳转到商品详情地址
     */
    private String goodsUrl;

    public String getGoodsId() {
        return goodsId;
    }


    public String getGoodsName() {
        return goodsName;
    }


    public String getImageUrl1() {
        return imageUrl1;
    }


    public String getOriginalPrice() {
        return originalPrice;
    }


    /**
     * Both prices are strings, so any comparison or sum needs parsing first. An absent price is
     * null rather than zero.
     */
    public String getPrice() {
        return price;
    }


    /**
     * Stock here is an int, unlike the string stock in GoodsItem, and reads 0 when its key is
     * absent.
     */
    public int getStockNum() {
        return stockNum;
    }


    /**
     * An absent status key leaves 0, the first code in the field's list.
     */
    public int getGoodsStatus() {
        return goodsStatus;
    }


    public String getGoodsStatusInfo() {
        return goodsStatusInfo;
    }


    public String getGoodsUrl() {
        return goodsUrl;
    }

}
