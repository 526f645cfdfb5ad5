/*
 * Holds the user-related flags, URLs and result list that MetersDataLoader.loadUserInfo casts from
 * the response and hands to its callback. Every field has a getter and a setter, and none has an
 * initial value. Strings and the result list are therefore null until set, and the booleans start
 * false.
 */
package com.belneren.mexue.meters.bean;

import java.util.List;

/**
 * @description: 用户相关数据解析
 *
 */
public class MetersUserInfo {
    private boolean ifOpenActivity;
    private String activityTargetUrl;
    private String activityImageUrl;
    private boolean ifOpenMath;
    /**
     * Unlike the boolean ifOpenMath, this open flag is kept as a String, so callers must compare
     * its text rather than test it as a boolean.
     */
    private String ifOpenMexueMath;
    private String mRuleUrl;
    private String mathImageUrl;

    public String getIfOpenMexueMath() {
        return ifOpenMexueMath;
    }

    public void setIfOpenMexueMath(String ifOpenMexueMath) {
        this.ifOpenMexueMath = ifOpenMexueMath;
    }

    public String getMRuleUrl() {
        return mRuleUrl;
    }

    public void setMRuleUrl(String mRuleUrl) {
        this.mRuleUrl = mRuleUrl;
    }

    public String getMathImageUrl() {
        return mathImageUrl;
    }

    public void setMathImageUrl(String mathImageUrl) {
        this.mathImageUrl = mathImageUrl;
    }

    public boolean isIfOpenActivity() {
        return ifOpenActivity;
    }

    public void setIfOpenActivity(boolean ifOpenActivity) {
        this.ifOpenActivity = ifOpenActivity;
    }

    public String getActivityTargetUrl() {
        return activityTargetUrl;
    }

    public void setActivityTargetUrl(String activityTargetUrl) {
        this.activityTargetUrl = activityTargetUrl;
    }

    public boolean isIfOpenMath() {
        return ifOpenMath;
    }

    public void setIfOpenMath(boolean ifOpenMath) {
        this.ifOpenMath = ifOpenMath;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    /**
     * Not initialised, so getResult returns null until setResult runs.
     */
    private List<MetersBean> result;

    public List<MetersBean> getResult() {
        return result;
    }

    public void setResult(List<MetersBean> result) {
        this.result = result;
    }
}
