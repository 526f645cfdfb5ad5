/*
 * Receives a loaded GetAdsList, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.GetAdsList;

/**
 * 魔学圈广告
 */
public interface AdsView extends NetFailCallback {
    void onAdsLoaded(GetAdsList data);
}
