/*
 * Receives either the response carrying a GrowthAnExcuseResponse or a failure message.
 */
package com.belneren.mexue.view;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAnExcuseResponse;

/**
 * 是否被禁止发布成长记录(及原因)
 */
public interface FormidInfoView {
    void showFormidInfo(Response<GrowthAnExcuseResponse> response);

    void getNetFail(String msg);
}
