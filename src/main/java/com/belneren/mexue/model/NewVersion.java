/*
 * Holds the same fields and defaults as CurrentVersion, with getters only. Each string starts as
 * "" and the flag as false, so a field that is never set reads back as empty instead of null.
 */
package com.belneren.mexue.model;

public class NewVersion {

    private String upgradeType = "";
    
    private String versionUrl = "";
    
    private String appOS = "";
    
    private String tips = "";
    
    private String appType = "";

    private boolean isNewVersion = false;

    private String versionNum = "";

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
