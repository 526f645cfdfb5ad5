/*
 * A WebView subclass that applies one fixed set of page settings on construction, sends each URL
 * load with a Referer header equal to the URL itself, and ignores loads once destroyed. Both
 * constructors end in initSettings. Every loadUrl call funnels into the two-argument overload,
 * which holds the destroyed check.
 */
package com.belneren.mexue.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belneren.mexue.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class MexueWebView extends WebView {
    public static int requestCode = 0x1001;
    private Context context;
    /**
     * Set by destroy and never cleared, so an instance cannot load again after it.
     */
    private boolean destroyed;

    public MexueWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public MexueWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    private void initSettings() {
        System.out.println(System.currentTimeMillis());
        WebSettings sound = getSettings();
        sound.setJavaScriptEnabled(true);
        sound.setSupportZoom(true);
        sound.setJavaScriptCanOpenWindowsAutomatically(true);
        sound.setBlockNetworkImage(false);
        // Wide viewport with overview mode lays the page out at its declared width and scales it
        // to fit the screen.
        sound.setUseWideViewPort(true);
        sound.setLoadWithOverviewMode(true);
        sound.setDomStorageEnabled(true);//DOM Storage
        sound.setAllowFileAccess(true);

        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            sound.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        sound.setRenderPriority(WebSettings.RenderPriority.HIGH);
        sound.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 根据有无网，有无wifi,设置缓存模式：用缓存还是用网络
     */
    private void setWebviewCacheMode(WebSettings sound) {
        // If a network is available but is neither Wi-Fi nor mobile, no branch runs and the
        // settings keep their current cache mode.
        if (NetworkUtil.isNetworkAvailable(context)) { //有网络
            if (NetworkUtil.isWifi(context)) {//是wifi
                if (NetworkUtil.isWifiAvailable(context)) {//是否联网
                    sound.setCacheMode(WebSettings.LOAD_DEFAULT);//全部用网络
                } else { //没联网，用cache
                    sound.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } else if (NetworkUtil.isMobile(context)) {//流量，用默认
                sound.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } else {//没网络
            sound.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public void loadUrl(String url) {
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        // The page URL doubles as its own Referer, and a new map is built on each call.
        additionalHttpHeaders.put("Referer", url);
        loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Returns before super.loadUrl, so a load requested after destroy does nothing and is not
        // logged.
        if (destroyed) return;
        super.loadUrl(url, additionalHttpHeaders);
        Log.i("weburl", url);
    }

    @Override
    public void destroy() {
        // Set first, so loadUrl rejects every later call.
        destroyed = true;
        super.destroy();
    }
}
