/*
 * Callback with showProgress and a Response holding a list of UserInfoItem; it does not extend
 * NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;

import java.util.List;

public interface UserInfoListPresenter {
    void showProgress();

    void onUserInfoListResult(Response<List<UserInfoItem>> response);
}
