/*
 * Delivers a loaded UserInfoItem wrapped in Response, or an error message string.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;

public interface UserInfoCallback {

    void onUserInfoLoaded(Response<UserInfoItem> result);

    void onUserInfoError(String error);
}
