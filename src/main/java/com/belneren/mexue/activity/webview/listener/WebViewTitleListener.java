/*
 * Callbacks from the title bar fragment for back, close and right-button clicks, and for the
 * moment its views are ready.
 */
package com.belneren.mexue.activity.webview.listener;

/**
 * webview title的事件监听器
 */
public interface WebViewTitleListener {

    void onBack();

    void onClose();

    void onWebViewTitleCreated();

    void onRightButtonClick();
}
