/*
 * Back handler that lets the loaded page steer the back key: the action string saved by
 * onReceiveBackAction decides, on the next onBack, whether to run the page's goBack script, close,
 * run other script, or fall back to WebView history and then closing.
 */
package com.belneren.mexue.activity.webview.backhandler;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexue.activity.webview.listener.WebViewBackHandler;

/**
 * 处理返回事件
 */
public class DefaultWebViewBackHandler implements WebViewBackHandler {

    private String mBackAction;

    @Override
    public void onReceiveBackAction(String action) {
        mBackAction = action;
    }

    @Override
    public void onBack(MexueWebViewFragment fragment, Activity activity) {
        if (fragment != null) {
            if ("back".equals(mBackAction)) {
                mBackAction = null;
                fragment.loadUrl("javascript:goBack()");
            } else if ("close".equals(mBackAction)) {
                mBackAction = null;
                activity.finish();
            } else if (!TextUtils.isEmpty(mBackAction)){
                fragment.loadUrl("javascript:" + mBackAction);
            } else if (fragment.canGoBack()) {
                fragment.goBack();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

}
