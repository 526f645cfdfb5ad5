/*
 * Mutable holder for the device and user values sent in request headers: device id, platform,
 * version, client type, user type and two channel fields. Every field starts null and is set one
 * by one through its setter, and nothing here builds the headers or checks that fields are set, so
 * callers must fill every value they need before the holder is read.
 */
package com.belneren.mexue.network.request;

/**
 * 请求头中的设备与用户信息
 */
public class HeaderUserInfo {

    private String deviceId;
    private String platform;
    private String version;
    private String clientType;
    private String userType;
    /**
     * channel and appChannel are separate fields; setting one leaves the other unchanged.
     */
    private String channel;
    private String appChannel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
