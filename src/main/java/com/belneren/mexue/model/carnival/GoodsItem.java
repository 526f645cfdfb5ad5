/*
 * A single sale product used by the flash-sale, list and home-page responses. It holds a display
 * date, prices, a points price, a per-user cap, stock, a name, and a status code with its text. It
 * has only getters, so its values come from parsing.
 */
package com.belneren.mexue.model.carnival;

public class GoodsItem {

    /**
     * The display date is kept as a raw string, and no date parsing or format is applied here.
     */
    private String  showDate;

    private String originalPrice;
    /**
     * 查看商品地址
     */
    private String goodsUrl;

    /**
     * 商品图片地址
     */
    private String imageUrl1;

    /**
     * 商品价格
     */
    private String price;

    /**
     * 商品状态    -1:不可抢购（时间未到）   0:等待抢购  1:抢购中(时间已到)  2:下期抢购期  3:抢完了
     */
    private int goodsStatus;

    /**
     * 商品状态文案
     */
    private String goodsStatusInfo;

    public String getShowDate() {
        return showDate;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * 积分价格
     */
    private String integral;

    /**
     * 每个用户最多拼手气数
     */
    private String maxExchangeNum;


    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 根据库存生成拼手气按钮
     */
    private String stockNum;

    public String getGoodsStatusInfo() {
        return goodsStatusInfo;
    }
    /**
     * An absent status key leaves 0, which is the waiting code in the field's list, not the -1
     * not-yet-open code.
     */
    public int getGoodsStatus() {
        return goodsStatus;
    }


    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The points price, per-user cap and stock are strings, unlike CarnivalGoodsItem's int stock.
     * Any numeric use needs parsing and a null check.
     */
    public String getIntegral() {
        return integral;
    }

    public String getMaxExchangeNum() {
        return maxExchangeNum;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
