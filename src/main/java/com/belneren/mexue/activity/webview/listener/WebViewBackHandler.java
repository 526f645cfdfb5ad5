/*
 * Strategy for the back key: onReceiveBackAction takes an action string from the page, and onBack
 * acts on it with the fragment and activity.
 */
package com.belneren.mexue.activity.webview.listener;

import android.app.Activity;

import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;

/**
 * 监听webview back事件
 */
public interface WebViewBackHandler {

    void onReceiveBackAction(String action);

    void onBack(MexueWebViewFragment fragment, Activity activity);
}
