/*
 * View callback that receives a plain integer count, extending NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;

public interface CountView extends NetFailCallback {
    void showCount(int count);
}
