/*
 * Plain title bar variant: getInstance builds it with a listener and a title, and after the shared
 * view setup it hides the right-hand button.
 */
package com.belneren.mexue.activity.webview.fragment;

import android.os.Bundle;
import android.view.View;

import com.belneren.mexue.activity.webview.listener.WebViewTitleListener;

/**
 * 默认的title设置
 * 
 */
public class BaseWebViewTitleFragment extends AbstructWebViewTitleFragment {

    public BaseWebViewTitleFragment() {

    }

    /**
     * The title goes into the arguments for the base onCreate to read, while the listener is set
     * on the field directly.
     */
    public static AbstructWebViewTitleFragment getInstance(WebViewTitleListener listener, String title) {
        BaseWebViewTitleFragment instance = new BaseWebViewTitleFragment();
        instance.mListener = listener;

        Bundle parameter = new Bundle();
        parameter.putString(PARAMETER_TITLE, title);
        instance.setArguments(parameter);

        return instance;
    }

    @Override
    protected void initView() {
        super.initView();
        mRightTextView.setVisibility(View.GONE);
    }

}
