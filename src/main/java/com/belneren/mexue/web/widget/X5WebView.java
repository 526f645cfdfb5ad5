/*
 * Adds no behaviour of its own; the two constructors let the view be created from code and
 * inflated from layout XML.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView，供布局中直接声明使用
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
