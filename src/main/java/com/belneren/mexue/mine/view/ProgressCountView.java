/*
 * View callback that receives a plain integer count, extending NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;

public interface ProgressCountView extends NetFailCallback {
    void showProgressCount(int count);
}
