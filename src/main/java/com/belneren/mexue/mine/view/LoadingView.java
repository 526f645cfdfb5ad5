/*
 * View callback with a single no-argument showLoading, extending NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;

public interface LoadingView extends NetFailCallback {
    void showLoading();
}
