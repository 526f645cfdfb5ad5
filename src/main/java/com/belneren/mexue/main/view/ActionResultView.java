/*
 * Receives an action's result as an EmptyBean, plus the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;

public interface ActionResultView extends NetFailCallback {
    void onActionResult(EmptyBean bean);
}
