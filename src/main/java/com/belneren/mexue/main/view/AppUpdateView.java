/*
 * Receives loaded AppUpData, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.AppUpData;

public interface AppUpdateView extends NetFailCallback {
    void onAppUpdateLoaded(AppUpData data);
}
