/*
 * Compound icon widget that inflates a horizontal or vertical layout, chosen by an orientation
 * attribute, and exposes its icon, corner badge and point images; its label changes colour when it
 * equals a particular string resource.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * 类描述：首页图标组合控件,水平垂直模式
 */

public class HomeIconView extends RelativeLayout {

    private ImageView mIconView;
    private ImageView mSubscriptView;
    private TextView mTextView;
    private ImageView mPointView;
    private int orientation = 0;

    public HomeIconView(Context context) {
        this(context, null);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
        initView();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeIconView);
        // Index 0 of the HomeIconView styleable; the default 0 equals LinearLayout.HORIZONTAL, so
        // the horizontal layout is used when the attribute is absent.
        orientation = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    private void initView() {
        // Any value other than 0, such as 1, selects the vertical layout.
        if (orientation == LinearLayout.HORIZONTAL)
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_icon_horizontal, this);
        else
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_icon_vertical, this);
        mIconView = (ImageView) findViewById(R.id.iv_icon);
        mSubscriptView = (ImageView) findViewById(R.id.iv_subscript);
        mTextView = (TextView) findViewById(R.id.tv_icon_name);
        mPointView = (ImageView) findViewById(R.id.iv_red_point);
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public ImageView getSubscriptView() {
        // Getting the badge also makes it visible, so call this only when the badge should be
        // shown.
        mSubscriptView.setVisibility(View.VISIBLE);
        return mSubscriptView;
    }

    public ImageView getPointView() {
        return mPointView;
    }

    public void setText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
            // The label uses the please_waiting colour only when it matches text_please_to_do
            // exactly; a null or any other text gets growth_commont.
            if (getContext().getResources().getString(R.string.text_please_to_do).equals(text)) {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.please_waiting));
            } else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.growth_commont));
            }
        }
    }
}
