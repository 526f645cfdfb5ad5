/*
 * Maps a back handler type string, such as the one the launcher puts in its intent, to a new
 * handler instance; a null or unknown type gets the default handler.
 */
package com.belneren.mexue.activity.webview.utils;

import com.belneren.mexue.activity.webview.backhandler.CloseWebViewBackHandler;
import com.belneren.mexue.activity.webview.backhandler.DefaultWebViewBackHandler;
import com.belneren.mexue.activity.webview.listener.WebViewBackHandler;

/**
 * webviewBackHandler的配置
 */
public class WebViewBackHandlerConfig {

    public static final String PARAMETER_BASE_HANDLER = "PARAMETER_BASE_HANDLER";
    public static final String PARAMETER_CLOSE_HANDLER = "PARAMETER_CLOSE_HANDLER";

    /**
     * Returns a fresh instance on each call, since the default handler keeps state for a single
     * page.
     */
    public static WebViewBackHandler getHandler(String parameter) {
        if (PARAMETER_BASE_HANDLER.equals(parameter)) {
            return new DefaultWebViewBackHandler();
        } else if (PARAMETER_CLOSE_HANDLER.equals(parameter)) {
            return new CloseWebViewBackHandler();
        }

        return new DefaultWebViewBackHandler();
    }
}
