/*
 * Lets implementers handle setting info through onSettingLoaded instead of showReportData.
 */
package com.belneren.mexue.callback;

import com.belneren.mexue.contract.DescClickListener;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;

/**
 * 应用设置信息加载完成, 以 onSettingLoaded 接收
 */
public interface SettingInfoCallback extends DescClickListener {
    void onSettingLoaded(Response<SettingInfoBean> response);

    @Override
    default void showReportData(Response<SettingInfoBean> response) {
        // The default passes the response on unchanged, so overriding showReportData again
        // bypasses onSettingLoaded.
        onSettingLoaded(response);
    }
}
