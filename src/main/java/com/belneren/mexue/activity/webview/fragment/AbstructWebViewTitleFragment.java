/*
 * Base title bar fragment for web pages, with back and close buttons, a title and a right-hand
 * button. It reads the title from its arguments in onCreate, inflates the bar once and reuses it
 * when the view is recreated, and forwards back, close and right-button clicks to a
 * WebViewTitleListener. Subclasses set the listener in their factories and adjust the right button
 * by overriding initView. The first back click reveals the close button, and showCloseButton and
 * hideCloseButton switch it later.
 */
package com.belneren.mexue.activity.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.listener.WebViewTitleListener;
import com.belneren.mexue.main.BaseFragment;

/**
 * 默认的title设置
 * 
 */
 public abstract class AbstructWebViewTitleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned directly by the subclass factories rather than through arguments; each use checks
     * it for null.
     */
    protected WebViewTitleListener mListener;

    /**
     * Argument key under which the factories store the title text that initData reads.
     */
    protected static final String PARAMETER_TITLE = "parameter_title";
    /**
     * 根容器
     */
    protected LinearLayout mRootView;
    protected TextView mTitleView;
    private TextView mBackBtn;
    private TextView mCloseBtn;
    protected TextView mRightTextView;

    /**
     * Title taken from the arguments and applied to the view in initView; null when no arguments
     * were set.
     */
    private String mTitle;
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        Bundle parameter = getArguments();
        if (parameter != null) {
            mTitle = parameter.getString(PARAMETER_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated bar is kept across onCreateView calls; when reused, it is first detached
        // from its old parent, because a view that still has a parent cannot be added to another.
        if (mRootView == null) {
            mRootView = (LinearLayout) inflater.inflate(R.layout.activity_grow_record_title_bar, container, false);
            initView();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    protected void initView() {
        mTitleView = (TextView) mRootView.findViewById(R.id.title_name_html);
        mTitleView.setVisibility(View.VISIBLE);

        mBackBtn = (TextView) mRootView.findViewById(R.id.title_return_html);
        mBackBtn.setVisibility(View.VISIBLE);

        mCloseBtn = (TextView) mRootView.findViewById(R.id.webview_close);

        mTitleView.setText(mTitle);

        mRightTextView = (TextView)mRootView.findViewById(R.id.title_right_tv);

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

        // Runs only after all views are found and wired, so a listener that calls setTitle or
        // showCloseButton here reaches real views.
        if (mListener != null) {
            mListener.onWebViewTitleCreated();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return_html:
                // The first back click shows the close button; nothing here hides it again, only
                // hideCloseButton does.
                if (mCloseBtn.getVisibility() != View.VISIBLE) {
                    mCloseBtn.setVisibility(View.VISIBLE);
                }
                if (mListener != null) {
                    mListener.onBack();
                }
                break;
            case R.id.webview_close://关闭按钮
                if (mListener != null) {
                    mListener.onClose();
                }
                break;
            case R.id.title_right_tv:
                if(mListener != null) {
                    mListener.onRightButtonClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String name) {
         // Before initView runs the views are null and the call does nothing, so only the title
         // from the arguments applies at that point.
         if (mTitleView != null) {
             mTitleView.setText(name);
         }
    }

    public String getTitle() {
        // Returns null until the view exists, and otherwise the text currently shown, which
        // setTitle may have changed.
        if (mTitleView != null && mTitleView.getText() != null) {
            return mTitleView.getText().toString();
        }

        return null;
    }

    /**
     * 显示
     */
    public void showCloseButton() {
        if (mCloseBtn != null && mCloseBtn.getVisibility() != View.VISIBLE) {
            mCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void hideCloseButton() {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
        if (mCloseBtn != null && mCloseBtn.getVisibility() != TextView.GONE) {
            mCloseBtn.setVisibility(TextView.GONE);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; ignored before the view
     * is created.
     */
    public void setRightButtonVisibility(int visible) {
        if (mRightTextView != null) {
            mRightTextView.setVisibility(visible);
        }
    }
}
