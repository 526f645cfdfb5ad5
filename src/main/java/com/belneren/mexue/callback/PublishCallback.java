/*
 * Reports a publish result. Success arrives in onPublishSuccess as the whole Response, alongside
 * whatever NetFailCallback declares.
 */
package com.belneren.mexue.callback;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.PublishGrowthResponse;

/**
 * 发布成长记录的结果
 */
public interface PublishCallback extends NetFailCallback {
    void onPublishSuccess(Response<PublishGrowthResponse> response);
}
