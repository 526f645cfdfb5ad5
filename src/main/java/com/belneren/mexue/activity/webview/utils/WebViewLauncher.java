/*
 * Fluent builder that collects web page settings and starts a web view activity with them as
 * intent extras. Create it with of, chain the setters in any order, then call one start method.
 * Each start method picks the target class, copies every field into the intent through
 * setParameters, and launches. The append variants first add app parameters to the URL through
 * StringUtils; string fields never set travel as null extras and int fields as 0.
 */
package com.belneren.mexue.activity.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.activity.webview.CommonWebViewActivity;
import com.belneren.mexue.util.StringUtils;

/**
 * 启动一个webview
 */

public class WebViewLauncher {
    private String advertId;
    private Context mContext;
    private String url;
    private String titleName;
    private String umengTag;
    /**
     * Meant to match the WebViewTitleConfig constants, where null or unknown values give the plain
     * title bar.
     */
    private String titleType;
    /**
     * Meant to match the WebViewBackHandlerConfig constants, where null or unknown values give the
     * default handler.
     */
    private String  backHandlerType;
    private int orientation;
    private int visible;
    private String moduleCode;
    private String entryCode;
    /**
     * Activity class to launch; when null, each start method uses CommonWebViewActivity instead.
     */
    public Class<?> startActivityType;

    public WebViewLauncher setBackHandlerType(String backHandlerType) {
        this.backHandlerType = backHandlerType;
        return this;
    }

    public WebViewLauncher setStartClass(Class<?> cl) {
        startActivityType = cl;
        return this;
    }

    /**
     * Private, so instances come only from of.
     */
    private WebViewLauncher(Context context) {
        mContext = context;
    }

    public static WebViewLauncher of(Context context){
        return new WebViewLauncher(context);
    }

    public WebViewLauncher setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewLauncher setAdvertId(String advertId) {
        this.advertId = advertId;
        return this;
    }

    public WebViewLauncher setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public WebViewLauncher setVisible(int visible) {
        this.visible = visible;
        return this;
    }

    public WebViewLauncher setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;
    }

    public WebViewLauncher setEntryCode(String entryCode) {
        this.entryCode = entryCode;
        return this;
    }

    public WebViewLauncher setUmengTag(String umengTag) {
        this.umengTag = umengTag;
        return this;
    }

    public WebViewLauncher setTitleType(String titleType) {
        this.titleType = titleType;
        return this;
    }

    public WebViewLauncher setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public void startCommonActivity() {
        Intent intent = new Intent();
        if (startActivityType == null) {
            intent.setClass(mContext, CommonWebViewActivity.class);
        } else {
            intent.setClass(mContext, startActivityType);
        }
        setParameters(intent);
        mContext.startActivity(intent);
    }

    /**
     * Fills a caller-supplied intent, keeping its other extras and flags but replacing its target
     * class and any extras under the same keys; a null intent starts nothing.
     */
    public void startCommonActivity(Intent intent) {
        if (null != intent) {
            if (startActivityType == null) {
                intent.setClass(mContext, CommonWebViewActivity.class);
            } else {
                intent.setClass(mContext, startActivityType);
            }
            setParameters(intent);
            mContext.startActivity(intent);
        }
    }

    public void startCommonActivityForResult(int requestCode) {
        // Needs an Activity context to receive a result; with any other context nothing is started
        // and nothing reports it.
        if (mContext instanceof Activity) {
            Intent intent = new Intent();
            if (startActivityType == null) {
                intent.setClass(mContext, CommonWebViewActivity.class);
            } else {
                intent.setClass(mContext, startActivityType);
            }
            setParameters(intent);
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The keys are literal strings, so the receiving activity must read the same names. Every
     * field is written even when unset.
     */
    private void setParameters(Intent intent) {
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("PARAMETER_UMENG_TAG", umengTag);
        intent.putExtra("PARAMETER_TITLE", titleName);
        intent.putExtra("PARAMETER_TITLE_TYPE", titleType);
        intent.putExtra("PARAMETER_HANDLER_TYPE", backHandlerType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("visible", visible);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("entryCode", entryCode);
        intent.putExtra("advertId", advertId);
    }

    public void startAppendVersionUrlActivityForResult(int requestCode ) {
        // Replaces the stored url with the extended one, so later start calls on this launcher use
        // the extended url; an empty or null url is passed on unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = StringUtils.appendAppParams(mContext, url);
        }
        startCommonActivityForResult(requestCode);
    }

    public void startAppendVersionUrlActivity() {
        if (!TextUtils.isEmpty(url)) {
            url = StringUtils.appendAppParams(mContext, url);
        }
        startCommonActivity();
    }
}
