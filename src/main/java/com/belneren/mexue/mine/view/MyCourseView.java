/*
 * View callback with two Response results, one wrapping MyCourseItem and one wrapping
 * MySubscriptionItem, plus NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.MyCourseItem;
import com.belneren.mexue.mine.bean.MySubscriptionItem;
import com.belneren.mexue.network.response.Response;

public interface MyCourseView extends NetFailCallback {
    void onMyCourseResult(Response<MyCourseItem> response);

    void onMySubscriptionResult(Response<MySubscriptionItem> response);
}
