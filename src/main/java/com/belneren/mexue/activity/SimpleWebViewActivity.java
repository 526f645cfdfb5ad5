/*
 * Shows a single web page with a title bar, back and close buttons, and a no-network view with a
 * reload button. On a first launch, onCreate takes the url and title from the overridable
 * reviseUrl and onGetTitle hooks, which read intent extras by default. After a restore it takes
 * them from saved state and falls back to the hooks. It then records analytics, binds the views
 * and loads the page. SimpleWebViewClient hides the loading dialog, applies zoom settings read
 * from each loaded URL's query, and switches between the page and the no-network view depending on
 * whether the main frame failed.
 */
package com.belneren.mexue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexue.web.MexueWebView;

/**
 * 公共webview
 */
public class SimpleWebViewActivity extends BaseActivity {
    
    /**
     * Intent extra keys read by the default onGetTitle and reviseUrl.
     */
    public static final String PARAMETER_TITLE = "parameterTitle";
    
    public static final String PARAMETER_URL = "parameterUrl";
    
    /**
     * Saved-state keys. onSaveInstanceState stores the displayed title and the WebView's current
     * url, so a restored screen reopens the page last shown.
     */
    private final String CURRENT_TITLE = "currentTitle";
    
    private final String CURRENT_URL = "currentUrl";

    /** 标题 */
    protected TextView title_name;

    /** 返回键 */
    protected TextView backBtn;
    
    /** 重新加载 */
    protected Button reloadBtn;

    /** 没网络的布局 */
    protected View noNetworkInclude;

    /** WebView组件 */
    protected MexueWebView mWebView;
    /** 关闭键 */
    protected TextView closeBtn;

    /** 网页的标题 */
    protected String title;

    /** 网页的url */
    protected String url;

    /** 传进来的 */
    protected Intent mIntent;

    private LinearLayout mLinear_web;

    // 是否可缩放
    private String isScaled = "";

    /**
     * The initial scale in percent: a "scale" query value of 0.5 gives 50. It keeps the value from
     * the last URL that carried a valid scale.
     */
    private int scale = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.my_web_activity_layout);
        mIntent = getIntent();
        // On a fresh start the hooks receive null, and subclasses may override them.
        if(savedInstanceState==null){
            url=reviseUrl(savedInstanceState);
            title = onGetTitle(savedInstanceState);
            
        } else {
            url = savedInstanceState.getString(CURRENT_URL);
            title = savedInstanceState.getString(CURRENT_TITLE);
            // A saved value can be empty, for example when the WebView had no url yet; the hooks
            // fill it in that case.
            if (TextUtils.isEmpty(url)) {
                url = reviseUrl(savedInstanceState);
            }
            if (TextUtils.isEmpty(title)) {
                title = onGetTitle(savedInstanceState);
            }
        }
        // Runs after the title is resolved, because the title is used as the event label.
        statistics();
        
        initView();
        
        // Dismissed when a page finishes or when the main frame fails.
        ShowDialog.showDialog(this, "BaseWebViewActivity");
    }
    
    /**
     * 
     * @Title: statistics 
     * @Description: 统计
     * @return void
     */
    protected void statistics(){
        UmengStatistics.UmengNoParameter(this, title);
        UmengStatistics.UmengParam(this, "type", "check", title);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch (v.getId()) {
        case R.id.back_iv:
            
            onBack();
            break;

        case R.id.close_iv:
            finishActivity();
            break;

        default:
            break;
           
        }
    }

    protected void onBack() {
        if (closeBtn.getVisibility() != View.VISIBLE) {
            closeBtn.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishActivity();
            }

        } else {
            finishActivity();
        }
    }
    
    /**
     * 
     * @Title: finishActivity 
     * @Description: 关闭
     * @return void
     */
    protected void finishActivity(){
        finish();
        // Must come after finish() to replace the exit animation.
        overridePendingTransition(R.anim.activity_left_translate_in,R.anim.activity_right_translate_out);
    }
    // 设置
    private void setListener() {
        backBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload goes through initWebView, which subclasses may override. In
                // BaseWebViewActivity this also re-registers the JavaScript bridge.
                initWebView();
            }
        });
        closeBtn.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name_tv);
        title_name.setVisibility(View.VISIBLE);

        backBtn = (TextView) findViewById(R.id.back_iv);
        backBtn.setVisibility(View.VISIBLE);

        noNetworkInclude = findViewById(R.id.my_web_include);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.reload_btn);

        closeBtn = (TextView) findViewById(R.id.close_iv);
        mWebView = (MexueWebView) findViewById(R.id.myWeb);
        mLinear_web = (LinearLayout) findViewById(R.id.linear_web);
        // This is the initial title; BaseWebViewActivity can replace it when the page sends
        // 0x5001.
        title_name.setText(title);
        // The client and listeners are set before initWebView so that the first load's callbacks
        // reach the client.
        setWebViewClient();
        setListener();
        initWebView();
    }
    
    protected void initWebView() {
        // Only subclasses that return true get cache-first loading, but clearCache(true) still
        // runs on every call.
        if (useCache()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.clearCache(true);
        mWebView.loadUrl(url);
    }
    
    protected boolean useCache() {
        return false;
    }
    
    /**
     * 设置WebViewClient
     */
    private void setWebViewClient() {
        mWebView.setWebViewClient(new SimpleWebViewClient());
    }

    /**
     * isScaled is overwritten for every non-empty url, while scale changes only when it is present
     * and parses. For example, "?isScaled=true&scale=1.5" turns zoom on with an initial scale of
     * 150. Any isScaled value other than "true" turns zoom off and sets the initial scale to 0.
     */
    protected void checkWebviewSetting(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            isScaled = UrlUtil.getValueByName(url, "isScaled");
            String sclStr = UrlUtil.getValueByName(url, "scale");
            if (!TextUtils.isEmpty(sclStr)) {
                try {
                    scale = (int) (100 * Float.parseFloat(sclStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        if ("true".equals(isScaled)) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(scale);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
        } else {
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setInitialScale(0);
        }
    }
    
    /**
     * Webview的事件拦截
     * 
     * @param url
     * @return 是否已处理
     */
    final boolean webviewIntercept(String url) {
        boolean handled = true;
        // Player links are claimed by returning true but nothing is opened, so the WebView does
        // not navigate to them.
        if (!TextUtils.isEmpty(url)
                && (url.contains("youku://play?") || url.contains("intent://play?"))) {
        } else if (url.endsWith(".apk")) {
            // An .apk link is handed to another app through ACTION_VIEW with the browsable
            // category.
            Uri uri = Uri.parse(url);
            // 下载apk文件
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } else {
            // Returning false lets the WebView load every other URL itself.
            handled = false;
        }
        return handled;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and its client is removed before destroy, so no
        // client callbacks reach the finished activity.
        if (mWebView != null) {
            mLinear_web.removeView(mWebView);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
    
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the displayed text rather than the title field, so a title set by the page
        // survives the restore.
        outState.putString(CURRENT_TITLE, title_name.getText().toString());
        outState.putString(CURRENT_URL, mWebView.getUrl());
    };

    protected String onGetTitle(Bundle savedInstanceState) {
        return mIntent.getStringExtra(PARAMETER_TITLE);
    }
    
    protected String reviseUrl(Bundle savedInstanceState){
        return mIntent.getStringExtra(PARAMETER_URL);
    }


    /**
     * Links that the screen handles itself stay out of the page; a loaded page gets its zoom
     * settings and closes the loading dialog; a failed main page shows the no-network view.
     */
    private class SimpleWebViewClient extends WebViewClient {

        /**
         * Set when the current load's main frame fails. It is cleared on each page start, so a
         * successful reload shows the page again.
         */
        private boolean failed;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webviewIntercept(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            failed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Zoom is applied after each finished page, using that page's own url.
            checkWebviewSetting(view, url);
            ShowDialog.dismissDialog();
            // onPageFinished also fires after a failed load, so the flag keeps the no-network view
            // showing.
            if (!failed) {
                noNetworkInclude.setVisibility(View.GONE);
                mLinear_web.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in subresources such as images or scripts are ignored.
            if (request.isForMainFrame()) {
                failed = true;
                ShowDialog.dismissDialog();
                noNetworkInclude.setVisibility(View.VISIBLE);
                mLinear_web.setVisibility(View.GONE);
            }
        }
    }
}
