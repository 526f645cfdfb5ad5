/*
 * Displays a web page inside an X5WebView, with its address and window title passed in as Intent
 * extras. newIntent packs the extras, onCreate reads them and sets up the window, and initWebView
 * configures the view, starts a load timer, shows a progress dialog and loads the page. When the
 * page finishes loading, the WebViewClient closes the dialog and logs how long the load took. The
 * back key first steps back through the page history before it closes the screen, and onDestroy
 * releases the web view.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

/**
 * 基于 X5 内核的网页浏览页面
 */

public class BrowserActivity extends BaseActivity {

    /**
     * Assigned only in initWebView, so onBackPressed and onDestroy check it for null.
     */
    private X5WebView webView;

    private String url;
    private String title;


    /**
     * The extra keys "url" and "title" must match the keys onCreate reads.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so it is parsed here; if parsing fails, the catch
            // below skips hardware acceleration and creation continues.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,  android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        // The layout must be set before initWebView runs, because findViewById depends on it.
        setContentView(R.layout.activity_browser);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // A missing or empty url extra falls back to a fixed default page.
        if (TextUtils.isEmpty(url)) {
            url = "https://reading.app.example/picturebooks/index/100087";
        }
        initWebView();
    }

    /**
     * Set just before loadUrl; onPageFinished subtracts it to log the load time in milliseconds,
     * e.g. finishing 1500 ms later logs "1500".
     */
    private long startTime;

    private void initWebView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Closes the dialog that initWebView showed before the load began.
                dismissSmallDialog();
                TbsLog.d("time-cost", "cost time: " +  (System.currentTimeMillis() - startTime));
                Log.i("aaaaa",System.currentTimeMillis() - startTime + "" );
                Log.d("bbbbb",System.currentTimeMillis() - startTime + "" );
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false keeps every link loading inside this web view instead of passing
                // it to another app.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View originalView;
            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onHideCustomView() {
                // The callback is notified at most once because it is cleared right after the
                // call; the custom view is then swapped out of its parent for originalView.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView  != null) {
                    ViewGroup group = (ViewGroup) customView.getParent();
                    group.removeView(customView);
                    group.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }
        });
        // JavaScript and DOM storage are enabled, and the app cache has no size limit; the cache,
        // database and geolocation files are kept in private app directories from getDir.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The timer and the dialog start right before loadUrl, so the logged time covers only the
        // page load.
        startTime = System.currentTimeMillis();
        showSmallDialog();
        webView.loadUrl(url);

        // The sync manager must be created before getInstance is called.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the back key through onBackPressed gives it the same history handling; returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Pages are popped off the web history first; only when there is no history left does the
        // screen close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so that it is released while the
        // activity still exists.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
