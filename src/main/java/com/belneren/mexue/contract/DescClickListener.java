/*
 * Receives loaded setting info as a full Response, alongside the methods of NetFailCallback;
 * SettingInfoCallback renames this entry point.
 */
package com.belneren.mexue.contract;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;

/**
 * 应用设置信息(试用期等)加载完成
 */
public interface DescClickListener extends NetFailCallback {
    void showReportData(Response<SettingInfoBean> response);
}
