/*
 * Title bar variant that shows the right-hand button with a text taken from a string resource, its
 * clicks reaching the listener's onRightButtonClick; it is built through getInstance in the same
 * way as the plain variant.
 */
package com.belneren.mexue.activity.webview.fragment;

import android.os.Bundle;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.listener.WebViewTitleListener;

/**
 * 默认的title设置
 * 
 */
 public class GuidanceWebViewTitleFragment extends AbstructWebViewTitleFragment {

    public GuidanceWebViewTitleFragment() {

    }

    public static AbstructWebViewTitleFragment getInstance(WebViewTitleListener listener, String title) {
        GuidanceWebViewTitleFragment instance = new GuidanceWebViewTitleFragment();
        instance.mListener = listener;

        Bundle parameter = new Bundle();
        parameter.putString(PARAMETER_TITLE, title);
        instance.setArguments(parameter);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Set explicitly because the base initView leaves the right button at whatever visibility
        // the layout gives it.
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(R.string.mexue_kefu_title);
    }

}
