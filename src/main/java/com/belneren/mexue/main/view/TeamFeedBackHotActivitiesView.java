/*
 * Receives a Response-wrapped TeamFeedBackHotActivitysResponse, alongside the methods inherited
 * from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexue.network.response.Response;

/**
 * 社会实践获取热门活动
 */
public interface TeamFeedBackHotActivitiesView extends NetFailCallback {
    void onHotActivitiesLoaded(Response<TeamFeedBackHotActivitysResponse> data);
}
