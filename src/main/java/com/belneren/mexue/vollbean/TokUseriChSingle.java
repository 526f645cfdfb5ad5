package com.belneren.mexue.vollbean;

import android.content.Context;

import com.belneren.mexue.sharepreferences.UserInformation;

public class TokUseriChSingle {
    private static UserInformation userInfo = null;

    private TokUseriChSingle(){}

    /**
     * The first call takes the stored user (UserInformation.getInstance) and keeps it until
     * destroyUser runs; the context is not needed.
     */
    public static UserInformation getUserUtils(Context appContext){
        if(userInfo == null){
            synchronized(TokUseriChSingle.class){
                if(userInfo == null){
                    userInfo = UserInformation.getInstance();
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
