/*
 * A tile that inflates a horizontal or vertical icon layout into itself, chosen by an orientation
 * attribute. It exposes the icon, badge and dot image views and a label setter. Every constructor
 * chains to the three-argument one. That constructor reads the attribute before initView, because
 * orientation decides which layout is inflated. An orientation value of 0 means horizontal, and
 * any other value means vertical.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * 功能模块
 */

public class HomeIconView extends RelativeLayout {
    //水平排列 = 0, 垂直排列 = 1;
    private int orientation = 0;
    private ImageView mIconView;
    private ImageView mSubscriptView;
    private TextView mTextView;
    private ImageView mPointView;

    public HomeIconView(Context context) {
        this(context, null);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initView();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeIconView);
        // Reads index 0 of the HomeIconView styleable, defaulting to 0 (horizontal) when it is
        // unset.
        orientation = array.getInt(0, 0);
        array.recycle();
    }

    private void initView() {
        if (orientation == 0){
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_icon_horizontal, this);
        }else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_icon_vertical, this);
        }
        // The ids are looked up after inflation. A field stays null if the chosen layout lacks
        // that id, and only setText guards against that.
        mIconView = (ImageView) this.findViewById(R.id.iv_icon);
        mSubscriptView = (ImageView) this.findViewById(R.id.iv_subscript);
        mTextView = (TextView) this.findViewById(R.id.tv_icon_name);
        mPointView = (ImageView) this.findViewById(R.id.iv_red_point);
    }

    public ImageView getIconView(){
        return mIconView;
    }

    public ImageView getSubscriptView(){
        // Calling this getter also makes the badge visible, so fetching it is enough to show it.
        mSubscriptView.setVisibility(VISIBLE);
        return mSubscriptView;
    }

    public ImageView getPointView(){
        return mPointView;
    }

    public void setText(String text){
        if (mTextView != null){
            mTextView.setText(text);
            // Text equal to the text_please_to_do string gets the light rgbf0f0f0 color, and all
            // other text gets rgb333333. The color is set on every call, so a label never keeps a
            // color from earlier text.
            if (getContext().getResources().getString(R.string.text_please_to_do).equals(text)){
                mTextView.setTextColor(getContext().getResources().getColor(R.color.rgbf0f0f0));
            }else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.rgb333333));
            }
        }
    }

}
