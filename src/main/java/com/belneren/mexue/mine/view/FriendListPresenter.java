/*
 * Callback with showProgress and a Response holding a list of FriendBean; it does not extend
 * NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.mine.bean.FriendBean;
import com.belneren.mexue.network.response.Response;

import java.util.List;

public interface FriendListPresenter {
    void showProgress();

    void onFriendListResult(Response<List<FriendBean>> response);
}
