/*
 * Static accessors for the logged-in user's stored values, each call returning one item such as
 * the token, phone, real name, school id, sub-user id or user type.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * 获取token,userId,phone,name,schoolId,subUserId,userType的工具类
 */
public class ConstulTokenUserid {
    /**
     * Each getter reads the stored user (UserInformation.getInstance) into this shared field.
     */
    private static UserInformation user;
    /**
     * Activity and Context parameters are mixed across getters; the stored user needs none of them.
     */
    public static String getToken(Activity activity){
        user = UserInformation.getInstance();
    return user.getToken();}
    /**
     * Calling getToken and getUserId back to back fetches the instance twice, and the second fetch
     * replaces the first in the shared field.
     */
    public static String getUserId(Activity activity){
        user = UserInformation.getInstance();
        return user.getUserId();
    }
    /**
     * A Context is enough here, so non-Activity callers can use this getter.
     */
    public static String getPhone(Context activity){
        user = UserInformation.getInstance();
        return user.getPhone();
    }
    /**
     * The name returned is the real-name field of the stored user.
     */
    public static String getName(Activity activity){
        user = UserInformation.getInstance();
        return user.getRealName();
    }
    public static String getSchoolId(Context activity){
        user = UserInformation.getInstance();
        return user.getSchoolId();
    }
    public static String getSubUserId(Activity activity){
        user = UserInformation.getInstance();
        return user.getSubUserId();
    }
    public static String getUserType(Context context){
        user = UserInformation.getInstance();
        return user.getUserType();
    }

}
