/*
 * Callback contract for MedalStarPresenter: medals and term stars each have their own success
 * method, and both requests report failures through the inherited NetFailCallback.
 */
package com.belneren.mexue.growth.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.growth.bean.MyMedalBean;
import com.belneren.mexue.growth.bean.StarResult;
import com.belneren.mexue.network.response.Response;

public interface MyMedalView extends NetFailCallback {
    void onMedal(Response<MyMedalBean> response);

    void onStarResult(Response<StarResult> response);
}
