package com.belneren.mexue.vollbean;

import android.content.Context;

import com.belneren.mexue.model.user.UserInformation;

public class TokUseriChSingle {
    private static UserInformation userInfo = null;

    private TokUseriChSingle(){}

    /**
     * The first caller's context creates the shared UserInformation; contexts passed in later are
     * ignored until destroyUser runs.
     */
    public static UserInformation getUserUtils(Context appContext){
        if(userInfo == null){
            synchronized(TokUseriChSingle.class){
                if(userInfo == null){
                    userInfo = new UserInformation(appContext);
                }
            }
        }
        return userInfo;
    }
    /**
     * 销毁
     */
    public static void destroyUser(){
        // The next getUserUtils call builds a fresh instance.
        userInfo = null;
    }

}
