/*
 * WebView that enables JavaScript, zoom, wide viewport, DOM storage and file access at
 * construction and picks its cache mode from the current network state. The single-argument
 * loadUrl sends a Referer header equal to the URL itself, and every loadUrl call after destroy is
 * ignored.
 */
package com.belneren.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belneren.sdk.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class MexueWebView extends WebView {
    private boolean isDestroy;
    public static int MESSAGE_TYPE_LOADJS=0x1001;
    private Context context;
    public MexueWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();

    }

    public MexueWebView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void init(){
        System.out.println(System.currentTimeMillis());
        WebSettings webSettings=this.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置js可用
        webSettings.setSupportZoom(true);//设置可放缩
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//脚本打开窗口
        webSettings.setBlockNetworkImage(false);//打开自动下载图片功能
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Mixed content mode can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.destroyDrawingCache();
        setWebviewCacheMode(webSettings);
    }


    /**
     * Decided once at construction: strong Wi-Fi or mobile data use LOAD_DEFAULT, weak Wi-Fi or no
     * network prefer the cache; when connected through neither Wi-Fi nor mobile, the WebView
     * default is left as it is.
     */
    private void setWebviewCacheMode(WebSettings webSettings){
        if(NetUtils.isNetworkConnected(context)){//有网络
            if(NetUtils.isWifiConnected(context)){
                if(NetUtils.isWiffSignalStrong(context)){
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                }else{
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }else if(NetUtils.isMobileConnected(context)){
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        }else{//无网络
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The Referer header is the requested URL itself.
        extraHeaders.put("Referer",url);
        loadUrl(url, extraHeaders);
    }
    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Skips loading once destroy has run, so late calls do not reach the destroyed WebView.
        if (!isDestroy) {
            super.loadUrl(url, extraHeaders);
        }
    }


    @Override
    public void destroy() {
        // The flag is set before the real destroy, so any load requested during teardown is
        // dropped too.
        isDestroy = true;
        super.destroy();
    }

}
