/*
 * Callbacks FlowerRemindPointPresenter uses to deliver the comment list and the add-comment
 * outcome, plus inherited failure methods.
 */
package com.belneren.mexue.redflower.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindPointsResult;
import com.belneren.mexue.network.response.Response;

public interface FlowerRemindPointsView extends NetFailCallback {

    void showRemindPoints(FlowerRemindPointsResult result);

    void showAddCommentResult(Response<EmptyBean> response);

}
