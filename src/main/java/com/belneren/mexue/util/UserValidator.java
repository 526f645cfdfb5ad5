/*
 * Decides whether a user id belongs to the current user by comparing it with the id from
 * TokUseriChSingle's UserInformation; an empty or null id on either side gives false.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.vollbean.TokUseriChSingle;

/**
 * 用户校验管理类
 */
public class UserValidator {

    public static boolean isMyself(Context context,String userId){
        UserInformation user = TokUseriChSingle.getUserUtils(context);
        String myUserId = user.getUserId();

        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(myUserId) && userId.equals(myUserId)){
            return true;
        }
        return false;
    }


}
