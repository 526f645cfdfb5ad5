/*
 * Callbacks FlowerProcessPresenter uses to deliver the process list and the outcomes of its two
 * send requests, with failures through NetFailCallback.
 */
package com.belneren.mexue.redflower.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.redflower.bean.FlowerRemindResponse;

public interface FlowerRemindView extends NetFailCallback {

    void showNewProcessList(FlowerRemindResponse response);

    void showFeedbackResult(Response<EmptyBean> response);

    void showQuickSendResult(Response<EmptyBean> response);
}
