/*
 * Keeps the signed-in user's tokens, ids, type and verified flag as one shared instance, built
 * lazily from JSON saved in preferences. putData replaces it in memory and clear drops it, so the
 * next getInstance reloads from preferences. Fields have only getters.
 */
package com.belneren.mexue.login.bean;

import com.google.gson.Gson;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

/**
 * 登录信息   单例
 * Restored from the JSON that the login screens save under the "loginInfo" preference key.
 */
public class LoginBean {

    private static volatile LoginBean loginBean;

    private String token;//登录令牌
    private String refToken;//刷新令牌
    private String userId;//我的ID
    private String subUserId;//孩子ID
    private String userType;//用户类型
    private boolean verified;//是否已验证

    public static LoginBean getInstance() {
        // The outer check skips locking once the instance is loaded. The inner check stops a
        // second waiting thread from parsing again.
        if (loginBean == null) {
            synchronized (LoginBean.class) {
                if (loginBean == null) {
                    String loginInfo = SharedPreferenceUtil.getString("loginInfo", "");
                    LoginBean restored = new Gson().fromJson(loginInfo, LoginBean.class);
                    // A null parse result becomes an empty bean, so this path never stores null.
                    if (restored == null) {
                        restored = new LoginBean();
                    }
                    loginBean = restored;
                }
            }
        }
        return loginBean;
    }

    public void putData(LoginBean data) {
        synchronized (LoginBean.class) {
            // This changes memory only; preferences are not written here.
            LoginBean.loginBean = data;
        }
    }

    public void clear() {
        loginBean = null;
    }

    public String getToken() {
        return token;
    }

    public String getRefToken() {
        return refToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isVerified() {
        return verified;
    }
}
