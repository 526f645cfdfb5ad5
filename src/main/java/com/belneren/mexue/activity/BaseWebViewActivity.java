package com.belneren.mexue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.b.e;
import com.belneren.mexue.b.g;
import com.belneren.mexue.util.at;
import com.belneren.mexue.util.f;
import com.belneren.mexue.util.t;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.webview.JSHandlerComposite;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsListener;

import java.util.Map;

/**
 * 
 * @ClassName: BaseWebViewActivity
 * @Description: 有js交互的webview界面
 */
public abstract class BaseWebViewActivity extends SimpleWebViewActivity implements f {
    
    private String uMengTag;
    
    public static final int MILI_TO_GROWTHUP_REQUEST_CODE = 0X1001;
    
    private final static int KEY_RECIEVE_GROWTH_REQUEST_CODE = 0X1002;
    protected String orderId;
    
    JSHandlerComposite jsHandlerComposite = null;
    String isH5Back = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uMengTag = onGetUMengTag();
    }
    
    protected abstract String onGetUMengTag();
    
    @Override
    protected void initWebView() {
        registJSListener();
        JSObject jSObject = new JSObject(mWebView, jsHandlerComposite);
        mWebView.addJavascriptInterface(jSObject, "js_invoke");
        super.initWebView();
    }
    protected String getAppendUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            String userType = t.e(this);
            StringBuilder s = new StringBuilder(url);
            s.append("&appVersion=").append(Utils.getPagckVersion(this)).append("&protocolVersion=").append("1.6").append("&userType=").append(userType);
            result = s.toString();
        }
        return result;
    }
    @Override
    protected void onBack() {
        if (closeBtn.getVisibility() != View.VISIBLE) {
            closeBtn.setVisibility(View.VISIBLE);
        }
        
        if (mWebView != null) {
            if ("back".equals(isH5Back)) {
                mWebView.loadUrl("javascript:goBack()");
                isH5Back = null;
            } else if ("close".equals(isH5Back)) {
                finishActivity();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishActivity();
            }
            
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        at.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jsHandlerComposite = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(uMengTag)) {
            UMengUtils.onPageStart(uMengTag);
        }
        UMengUtils.onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(uMengTag)) {
            UMengUtils.onPageEnd(uMengTag);
        }
        UMengUtils.onActivityPause(this);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(boolean result, String resultContent) {
        if (result) {
            mWebView.loadUrl(resultContent);
        }
        
    }
    
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MILI_TO_GROWTHUP_REQUEST_CODE && resultCode == RESULT_OK) {
            ToastUtil.showToast(this, getString(R.string.send_to_growthup));
            if (!TextUtils.isEmpty(orderId)) {
                // escape the id so it stays inside the JS string literal
                String safeOrderId = orderId.replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack('%s')", safeOrderId));
            }
        } else if(requestCode == KEY_RECIEVE_GROWTH_REQUEST_CODE && resultCode == RESULT_OK) {
            mWebView.loadUrl("javascript:msgGrowthHandler()");
        }
    };
    private void registJSListener() {
        jsHandlerComposite = new JSHandlerComposite(new Handler());
        b_2 jsListener = new b_2(this);
        jsHandlerComposite.put(0X5001, jsListener);
        jsHandlerComposite.put(0X6003, jsListener);
        jsHandlerComposite.put(0X5002, new com.belneren.mexue.b.b_2(this));
        jsHandlerComposite.put(0X5004, new com.belneren.mexue.b.a_2(this,this,rmInstance));
        
        jsHandlerComposite.put(0X6007, jsListener);
        jsHandlerComposite.put(0X6004, new e(this));
        jsHandlerComposite.put(0X6005, new com.belneren.mexue.b.d(this));
        jsHandlerComposite.put(0X5003, new g(this));
        Map<Integer, JsListener> map = onRegistListener();
        if (map != null && map.size() >= 0) {
            jsHandlerComposite.putAll(map);
        }
    }
    
    protected Map<Integer, JsListener> onRegistListener() {
        return null;
    }
}
