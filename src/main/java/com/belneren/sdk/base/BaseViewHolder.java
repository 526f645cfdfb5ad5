package com.belneren.sdk.base;

import android.view.View;

/**
 * Holder of one list row: builds the row's view once (initView) and shows a datum in it
 * (refreshData) each time setData is called. The view carries the holder as its tag.
 */
public abstract class BaseViewHolder<T> {

    protected View mView;
    protected T mData;

    public BaseViewHolder() {
        mView = initView();
        mView.setTag(this);
    }

    protected abstract View initView();

    protected abstract void refreshData();

    public void setData(T data) {
        this.mData = data;
        refreshData();
    }

    public T getData() {
        return mData;
    }

    public View getRootView() {
        return mView;
    }
}
