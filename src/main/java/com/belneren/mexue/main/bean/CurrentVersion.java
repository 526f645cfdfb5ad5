/*
 * Holds one version record as read-only strings (upgrade type, URL, OS, tips, app type, version
 * number) plus an isNewVersion flag.
 */
package com.belneren.mexue.main.bean;

public class CurrentVersion {
    private String upgradeType;
    private String versionUrl;
    private String appOS;
    private String tips;
    private String appType;
    private boolean isNewVersion;
    private String versionNum;
    
    /**
     * Starts every String as empty rather than null, so getters return "" when nothing is filled;
     * for example, getVersionNum().isEmpty() is true on a fresh instance. isNewVersion starts
     * false.
     */
    public CurrentVersion(){
        upgradeType = "";
        versionUrl = "";
        appOS = "";
        tips = "";
        appType = "";
        isNewVersion = false;
        versionNum = "";
    }
    
    public String getUpgradeType(){
        return upgradeType;
    }
    public String getVersionUrl(){
        return versionUrl;
    }
    public String getAppOS(){
        return appOS;
    }
    public String getTips(){
        return tips;
    }
    public String getAppType(){
        return appType;
    }
    public boolean isNewVersion(){
        return isNewVersion;
    }
    public String getVersionNum(){
        return versionNum;
    }
}
