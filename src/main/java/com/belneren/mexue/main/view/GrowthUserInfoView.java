/*
 * Receives a Response-wrapped GrowthUserInfoResponse and a loading cue; it extends no other
 * interface.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthUserInfoResponse;

/**
 * 幼儿园的成长个人信息
 */
public interface GrowthUserInfoView {
    void onUserInfoLoaded(Response<GrowthUserInfoResponse> data);

    void showLoading();
}
