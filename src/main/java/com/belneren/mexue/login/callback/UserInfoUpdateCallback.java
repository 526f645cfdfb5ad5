/*
 * Reports an updated UserInfoItem wrapped in Response, or an update failure as a message string.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;

public interface UserInfoUpdateCallback {

    void onUserInfoUpdated(Response<UserInfoItem> result);

    void onUserInfoUpdateFailed(String error);
}
