package com.belneren.mexue.util;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexue.model.user.UserInformation;

/**
 * 获取token,userId,phone,name,schoolId,subUserId,userType的工具类
 */
public class ConstulTokenUserid {
    /**
     * Each getter overwrites this shared field with a new UserInformation built from the given
     * context, so no earlier read is reused.
     */
    private static UserInformation user;
    /**
     * Activity and Context parameters are mixed across getters, but every one is only handed to
     * UserInformation.
     */
    public static String getToken(Activity activity){
        user = new UserInformation(activity);
    return user.getToken();}
    public static String getUserId(Activity activity){
        user = new UserInformation(activity);
        return user.getUserId();
    }
    public static String getPhone(Context activity){
        user = new UserInformation(activity);
        return user.getPhone();
    }
    public static String getName(Activity activity){
        user = new UserInformation(activity);
        return user.getRealName();
    }
    public static String getSchoolId(Context activity){
        user = new UserInformation(activity);
        return user.getSchoolId();
    }
    public static String getSubUserId(Activity activity){
        user = new UserInformation(activity);
        return user.getSubUserId();
    }
    public static String getUserType(Context context){
        user = new UserInformation(context);
        return user.getUserType();
    }

}
