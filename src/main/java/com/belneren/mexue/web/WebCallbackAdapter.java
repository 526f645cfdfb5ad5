/*
 * A WebCallback whose methods all do nothing, so subclasses override only the actions and
 * network-failure hooks they need. The webView field stays null when the one-argument constructor
 * is used.
 */
package com.belneren.mexue.web;

import android.content.Context;
import android.webkit.WebView;

import com.belneren.mexue.base.BaseActivity;

public class WebCallbackAdapter implements WebCallback {

    protected MexueWebView webView;

    protected Context context;

    public WebCallbackAdapter(Context context) {
        this.context = context;
    }

    public WebCallbackAdapter(Context context, MexueWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onAction(int actionCode, String data) {

    }

    @Override
    public void onActionWithView(int actionCode, String data, WebView view) {

    }

    public String getActivityTitle2(){
        // Requires context to be a BaseActivity; any other Context fails the cast with
        // ClassCastException.
        return ((BaseActivity)context).getActivityTitle();
    }

    /**
     * @see #getNetFail(String)
     *
     *
     * 网络请求错误提示调用，根据实际业务重写
     */
    public void getNetFail() {

    }

    public void getNetFail(String failUrl) {

    }

    public void getNetFail(int code, String failUrl) {

    }


    public void getNetFail(int code) {

    }

    public void getNetFail(int code, int statusCode) {

    }
}
