/*
 * Describes the result of an upgrade check: upgrade type, download URL, OS, tips, app type, a
 * new-version flag and a version number.
 */
package com.belneren.mexue.main.bean;

public class NewVersion {

    /**
     * upgradeType : 1
     * versionUrl : http://download.example/app.apk
     * appOS : Android
     * tips : 1.修复部分bugd
     2.新增喜事和亲子故事多处介绍的特性
     * appType : 9
     * isNewVersion : 1
     * versionNum : 2.1.0
     */
    private String upgradeType="";
    /**
     * String fields start as empty strings, so a missing key gives an empty value instead of null.
     * An explicit null in the data can still replace it.
     */
    private String versionUrl="";
    private String appOS="";
    private String tips="";
    private String appType="";
    /**
     * False by default, so a missing flag reads as not new.
     */
    private boolean isNewVersion=false;
    private String versionNum="";

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getAppOS() {
        return appOS;
    }

    public String getTips() {
        return tips;
    }

    public String getAppType() {
        return appType;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public String getVersionNum() {
        return versionNum;
    }
}
