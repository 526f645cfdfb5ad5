/*
 * One carousel banner on the carnival page, holding an image address and the address opened on
 * tap, read-only once parsed.
 */
package com.belneren.mexue.model.carnival;

import com.google.gson.annotations.SerializedName;

public class CarnivalBannerItem {

    /**
     * 广告图对应图片图片的地址
     */
    @SerializedName("imgId")
    private String imgUrl;

    /**
     * 广告图对应的点击跳转的地址
     */
    private String contentUrl;

    /**
     * Gson fills this from the JSON key imgId, not imgUrl.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
