package com.belneren.mexue.callback;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;

/**
 * 应用设置信息加载完成
 */
public interface SettingInfoCallback extends NetFailCallback {
    void onSettingLoaded(Response<SettingInfoBean> response);
}
