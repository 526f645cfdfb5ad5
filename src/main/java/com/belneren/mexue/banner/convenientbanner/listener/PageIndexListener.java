package com.belneren.mexue.banner.convenientbanner.listener;

/**
 * @desc 页面下标监听
 */
public interface PageIndexListener {
    /**
     * 页面下标改变
     * @param index
     */
    void onPageIndexChanged(int index);
}
