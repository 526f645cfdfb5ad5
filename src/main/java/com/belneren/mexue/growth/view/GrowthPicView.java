/*
 * Callback contract for GrowthPicPresenter: successful picture pages arrive in onGrowthPics, and
 * failures arrive through the inherited NetFailCallback.
 */
package com.belneren.mexue.growth.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.growth.bean.GrowthPicBean;
import com.belneren.mexue.network.response.Response;

public interface GrowthPicView extends NetFailCallback {

    void onGrowthPics(Response<GrowthPicBean> response);
}
