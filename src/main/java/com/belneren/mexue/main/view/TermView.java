/*
 * Receives a loaded TermResponse, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.TermResponse;

/**
 * 获取周次
 */
public interface TermView extends NetFailCallback {
    void onTermLoaded(TermResponse data);
}
