/*
 * Chooses a title bar fragment from a title type string, such as the one the launcher passes, and
 * hands it the title text and the listener for its clicks. A null or unknown type gets the plain
 * title bar, the same as the base constant does.
 */
package com.belneren.mexue.activity.webview.utils;

import com.belneren.mexue.activity.webview.fragment.AbstructWebViewTitleFragment;
import com.belneren.mexue.activity.webview.fragment.BaseWebViewTitleFragment;
import com.belneren.mexue.activity.webview.fragment.GuidanceWebViewTitleFragment;
import com.belneren.mexue.activity.webview.listener.WebViewTitleListener;

/**
 * 标题栏配置
 */

public class WebViewTitleConfig {

    public static final String PARAMETER_BASE_WEB_VIEW_TITLE = "PARAMETER_BASE_WEB_VIEW_TITLE";
    public static final String PARAMETER_GUIDANCE_WEB_VIEW_TITLE = "PARAMETER_GUIDANCE_WEB_VIEW_TITLE";
    /**
     * Of the variants here, only the guidance type shows the right-hand button; each call builds a
     * new fragment.
     */
    public static AbstructWebViewTitleFragment getFragement(String titleType, String titleName, WebViewTitleListener listener) {
        if (PARAMETER_BASE_WEB_VIEW_TITLE.equals(titleType)) {
            return BaseWebViewTitleFragment.getInstance(listener, titleName);
        } else if (PARAMETER_GUIDANCE_WEB_VIEW_TITLE.equals(titleType)) {
            return GuidanceWebViewTitleFragment.getInstance(listener, titleName);
        }

        return BaseWebViewTitleFragment.getInstance(listener, titleName);
    }
}
