/*
 * Callback that receives the hand-copy list as a Response-wrapped HandCopyList, besides the
 * methods inherited from NetFailCallback.
 */
package com.belneren.mexue.web.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.HandCopyList;

public interface HandCopyListView extends NetFailCallback {
    void onHandCopyList(Response<HandCopyList> response);
}
