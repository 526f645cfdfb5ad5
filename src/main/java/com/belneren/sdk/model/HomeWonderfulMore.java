/*
 * The full list of wonderful activities, with each entry an ImgAndLink.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 更多精彩活动
 */
public class HomeWonderfulMore extends BaseResponse {

    private List<ImgAndLink> result;

    public List<ImgAndLink> getResult() {
        return result;
    }
}
