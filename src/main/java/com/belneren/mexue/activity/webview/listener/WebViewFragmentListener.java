/*
 * Callbacks that a web view fragment sends to its host: view created, reload, hide close and title
 * lookup, added to the back-action and title-change listeners it extends.
 */
package com.belneren.mexue.activity.webview.listener;

import com.belneren.mexue.jsListener.BackActionListener;
import com.belneren.mexue.jsListener.WebViewTitleChangeListener;
import com.belneren.mexue.web.MexueWebView;

/**
 * webviewFragment的事件监听器
 */
public interface WebViewFragmentListener extends BackActionListener.IActionListener, WebViewTitleChangeListener.OnTitleChangeListener {

    void onWebViewCreated(MexueWebView view);

    void onReload(MexueWebView view);

    void hideTopClose();

    String getTitleName();
}
