/*
 * Receives a UserInformation wrapped in Response; network failures arrive through the inherited
 * NetFailCallback methods.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;

public interface UserInformationView extends NetFailCallback{
    void onUserInformationLoaded(Response<UserInformation> response);
}
