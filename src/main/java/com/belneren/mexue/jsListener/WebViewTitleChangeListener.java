/*
 * Passes page title changes from a web page to an OnTitleChangeListener. A non-empty payload of
 * type JS_GET_WEBVIEW_TITLE that passes JsonValidator is parsed into a WebviewTitle, and its name
 * is handed to the callback.
 */
package com.belneren.mexue.jsListener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.web.bean.WebviewTitle;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;

/**
 * js监听：webview标题变化
 */
public class WebViewTitleChangeListener extends JsBaseHandler {

    private OnTitleChangeListener mOnTitleChangeListener;

    public WebViewTitleChangeListener(OnTitleChangeListener onTitleChangeListener) {
        // The callback is never null-checked, so it must be non-null for valid titles to be
        // delivered.
        mOnTitleChangeListener = onTitleChangeListener;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        if (!TextUtils.isEmpty(onResponse)) {
            JsonValidator jsonValidator = new JsonValidator();
            // Validation runs before the type test, so every non-empty payload is validated even
            // when its type is then ignored.
            boolean isJson = jsonValidator.validate(onResponse);
            Gson gson = new Gson();
            // Only type JS_GET_WEBVIEW_TITLE with valid JSON is parsed.
            if (type == JsConfig.JS_GET_WEBVIEW_TITLE && isJson) {
                JsonReader reader = new JsonReader(new StringReader(onResponse));
                WebviewTitle result = gson.fromJson(reader, WebviewTitle.class);
                // Null results and empty names are dropped, so the callback only ever receives a
                // non-empty title.
                if (result != null && !TextUtils.isEmpty(result.getName())) {
                    mOnTitleChangeListener.onTitleChanged(result.getName());
                }
            }
        }
    }

    /**
     * Receives each non-empty title parsed from a JS_GET_WEBVIEW_TITLE payload.
     */
    public static interface OnTitleChangeListener {
        void onTitleChanged(String title);
    }
}
