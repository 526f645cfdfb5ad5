/*
 * Artistic literacy section of the growth archive, carried in data, which stays null unless filled
 * from outside.
 */
package com.belneren.sdk.model;

/**
 * 成长档案: 艺术素养
 */
public class AritsticBean extends BaseResponse {

    private ArtisticData data;

    public ArtisticData getData() {
        return data;
    }

    public static class ArtisticData extends com.belneren.mexue.web.bean.ArtisticData {
    }
}
