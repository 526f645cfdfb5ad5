/*
 * View callback whose only own method is hideLoading, extending NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;

public interface RefreshView extends NetFailCallback {
    void hideLoading();
}
