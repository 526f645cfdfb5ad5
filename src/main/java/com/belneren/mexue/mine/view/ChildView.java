/*
 * View callback with two results, child data and app update data, each wrapped in Response, plus
 * NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.mine.bean.ChildBean;
import com.belneren.mexue.network.response.Response;

public interface ChildView extends NetFailCallback {
    void onChildResult(Response<ChildBean> response);

    void onAppUpDataResult(Response<AppUpData> response);
}
