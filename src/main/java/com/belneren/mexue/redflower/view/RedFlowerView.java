/*
 * Callback ParentProcessPresenter uses to deliver a RedFlowerResponse, with failures through
 * NetFailCallback.
 */
package com.belneren.mexue.redflower.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.redflower.bean.RedFlowerResponse;

public interface RedFlowerView extends NetFailCallback {

    void showRedFlower(RedFlowerResponse response);

}
