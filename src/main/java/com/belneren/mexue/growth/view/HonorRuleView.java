/*
 * Callback contract for GrowthMedalPresenter: rule data arrives in onHonorRule, and failures
 * arrive through the inherited NetFailCallback.
 */
package com.belneren.mexue.growth.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.growth.bean.HonorRuleBean;
import com.belneren.mexue.network.response.Response;

public interface HonorRuleView extends NetFailCallback {
    void onHonorRule(Response<HonorRuleBean> response);
}
