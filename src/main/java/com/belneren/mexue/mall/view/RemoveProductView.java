/*
 * Callback for the remove-product presenter: a success signal only, with failures through
 * NetFailCallback.
 */
package com.belneren.mexue.mall.view;

import com.belneren.mexue.base.NetFailCallback;

/**
 * 清出商品view
 */

public interface RemoveProductView extends NetFailCallback {
    void onProductRemoved();
}
