/*
 * Back handler that ignores any action string from the page and always finishes the hosting
 * activity, so back never moves through the web page's history.
 */
package com.belneren.mexue.activity.webview.backhandler;

import android.app.Activity;

import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexue.activity.webview.listener.WebViewBackHandler;

/**
 * 处理返回事件
 */
public class CloseWebViewBackHandler implements WebViewBackHandler {

    @Override
    public void onReceiveBackAction(String action) {

    }

    @Override
    public void onBack(MexueWebViewFragment fragment, Activity activity) {
        activity.finish();
    }

}
