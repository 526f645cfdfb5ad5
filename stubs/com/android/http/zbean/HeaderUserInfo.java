/*
 * Stand-in for com.android.http.zbean.HeaderUserInfo (android-volley-manager with the app's
 * additions, not served): the device and client facts that RequestManager sends as headers of
 * each request. Called members only.
 */
package com.android.http.zbean;

public class HeaderUserInfo {

    private String imei;
    private String imsi;
    private String agent;
    private String platform;
    private String updateVersion;
    private String version;
    private String protocolVersion;
    private String resolution;
    private String screenSize;
    private String density;
    private String language;
    private String androidID;
    private String net;
    private String isp;
    private String userAgent;
    private String webUserAgent;

    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getAgent() { return agent; }
    public void setAgent(String agent) { this.agent = agent; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getUpdateVersion() { return updateVersion; }
    public void setUpdateVersion(String updateVersion) { this.updateVersion = updateVersion; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getProtocolVersion() { return protocolVersion; }
    public void setProtocolVersion(String protocolVersion) { this.protocolVersion = protocolVersion; }
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public String getScreenSize() { return screenSize; }
    public void setScreenSize(String screenSize) { this.screenSize = screenSize; }
    public String getDensity() { return density; }
    public void setDensity(String density) { this.density = density; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getAndroidID() { return androidID; }
    public void setAndroidID(String androidID) { this.androidID = androidID; }
    public String getNet() { return net; }
    public void setNet(String net) { this.net = net; }
    public String getIsp() { return isp; }
    public void setIsp(String isp) { this.isp = isp; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public String getWebUserAgent() { return webUserAgent; }
    public void setWebUserAgent(String webUserAgent) { this.webUserAgent = webUserAgent; }
}
