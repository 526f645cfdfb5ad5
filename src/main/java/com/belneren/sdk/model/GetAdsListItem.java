package com.belneren.sdk.model;

/**
 * 广告
 */
public class GetAdsListItem extends com.belneren.mexue.main.bean.GetAdsListItem {
}
