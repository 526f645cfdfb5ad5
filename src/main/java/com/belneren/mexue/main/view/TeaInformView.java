/*
 * Receives a loaded TeaInform, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.TeaInform;

public interface TeaInformView extends NetFailCallback{
    void onInformLoaded(TeaInform data);
}
