/*
 * Ad list reply; result reads null when no list was filled.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 广告列表
 */
public class GetAdsList extends BaseResponse {

    private List<GetAdsListItem> result;

    public List<GetAdsListItem> getResult() {
        return result;
    }
}
