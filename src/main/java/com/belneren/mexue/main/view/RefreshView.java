/*
 * onRefresh carries no data; the failure methods come from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;

public interface RefreshView extends NetFailCallback {
    void onRefresh();
}
