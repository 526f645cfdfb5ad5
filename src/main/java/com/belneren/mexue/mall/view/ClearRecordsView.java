/*
 * Callback for the clear-footprint presenter: one success method, with failures reported through
 * NetFailCallback.
 */
package com.belneren.mexue.mall.view;

import com.belneren.mexue.base.NetFailCallback;

/**
 * 我的足迹view
 *
 */

public interface ClearRecordsView extends NetFailCallback {
    void onRecordsCleared();
}
