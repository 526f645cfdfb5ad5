package com.belneren.mexue.web;

import android.webkit.WebView;

/**
 * this class is used to build commucations between PARENT and CHILD container
 *
 * <p>caution:actionCode defined in {@link com.belneren.mexue.web.WebActionCodes},
 * when adding new actionCode, please define it there.
 */

public interface WebCallback {
    void onAction(int actionCode, String data);
    void onActionWithView(int actionCode, String data, WebView view);
}
