/*
 * Process-wide settings singleton built lazily from the JSON stored under the preference key
 * setting; Gson maps that JSON onto these fields by field name, so renaming a field changes the
 * JSON key it reads. getInstance parses once under a class lock and caches the result, and later
 * calls return the cached object. clear drops the cache so that the next getInstance parses the
 * stored JSON again, while putData swaps in another object in memory only. The fields have only
 * getters, so their values come from that parse or from the object handed to putData.
 */
package com.belneren.mexue.response;

import com.google.gson.Gson;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import java.util.List;

public class SettingInfoBean {

    /**
     * Volatile so that a thread that sees a non-null reference outside the lock also sees that
     * object's fully built fields.
     */
    private static volatile SettingInfoBean settingInfoBean;
    private boolean isOnProbation;

    private String findHomeWebPageUrl;//找到主页

    private String secretConfigWebPageUrl;//隐私配置

    private String helpWebPageUrl;//帮助中心

    private String serviceItemWebPageUrl;//服务项

    private String myHelpUrl;//我的帮助

    private String sharedAddChildParentWebPageUrl;//共享添加孩子家长页面

    private String visitorUrl;//家长端访客http请求地址

    private String visitorPhoto;//家长端访客图片地址

    private String aliyunHttpServer;//阿里云OSS

    private String aliyunHttpServerUser;//阿里云用户基本头像

    private String aliyunHttpServerGrowth;//阿里云成长记录

    /**
     * Null when the stored JSON has no such list, and the same holds for historyList, so callers
     * check before iterating.
     */
    private List<String> favoriteList;

    private List<String> historyList;

    private String inviteUrl;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each parsing the JSON and replacing the other's instance.
     */
    public static SettingInfoBean getInstance() {
        if (settingInfoBean == null) {
            synchronized (SettingInfoBean.class) {
                if (settingInfoBean == null) {
                    SettingInfoBean parsed = new Gson().fromJson(SharedPreferenceUtil.getString("setting", ""), SettingInfoBean.class);
                    // A null parse result is replaced by a blank instance with every field at its
                    // default, so this path caches and returns a non-null object.
                    if (parsed == null) {
                        parsed = new SettingInfoBean();
                    }
                    settingInfoBean = parsed;
                }
            }
        }
        return settingInfoBean;
    }

    public String getAliyunHttpServer() {
        return aliyunHttpServer;
    }

    public List<String> getFavoriteList() {
        return favoriteList;
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public String getAliyunHttpServerUser() {
        return aliyunHttpServerUser;
    }

    public String getAliyunHttpServerGrowth() {
        return aliyunHttpServerGrowth;
    }

    public String getSharedAddChildParentWebPageUrl() {
        return sharedAddChildParentWebPageUrl;
    }

    public String getFindHomeWebPageUrl() {
        return findHomeWebPageUrl;
    }

    public String getSecretConfigWebPageUrl() {
        return secretConfigWebPageUrl;
    }

    public String getHelpWebPageUrl() {
        return helpWebPageUrl;
    }

    public String getServiceItemWebPageUrl() {
        return serviceItemWebPageUrl;
    }

    /**
     * Returns the cached field without loading anything, so it is null before the first
     * getInstance call and after clear.
     */
    public static SettingInfoBean getSettingInfoBean() {
        return settingInfoBean;
    }

    public boolean isOnProbation() {
        return isOnProbation;
    }

    public String getMyHelpUrl() {
        return myHelpUrl;
    }

    public String getVisitorPhoto() {
        return visitorPhoto;
    }

    public String getVisitorUrl() {
        return visitorUrl;
    }

    /**
     * An instance method that resets the shared static cache, whichever instance it is called on;
     * the stored JSON stays, and the next getInstance parses it again.
     */
    public void clear() {
        settingInfoBean = null;
    }

    /**
     * Takes the same lock that getInstance uses; nothing is written to preferences, so a later
     * clear followed by getInstance brings back the stored values.
     */
    public void putData(SettingInfoBean infoBean) {
        synchronized (SettingInfoBean.class) {
            settingInfoBean = infoBean;
        }
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
