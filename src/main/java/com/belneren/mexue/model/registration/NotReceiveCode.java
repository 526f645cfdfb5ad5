/*
 * Data for the path taken during verification when the SMS code was not received. It holds whether
 * to show that control, the pre-send target number, the code and the message content, and two int
 * wait times. The three strings start as empty strings rather than null, and the class offers
 * getters only.
 */
package com.belneren.mexue.model.registration;

/**
 * 认证中没收到短信验证码
 */
public class NotReceiveCode {

    //是否显示没收到短信控件
    private boolean isShowNotReceive;
    //预发短信的号码
    private String mmsDest = "";
    //预发的短信码
    private String codePreSend = "";
    //预发的短信内容
    private String mmsContent = "";
    //预发被处理需要的等待时间
    private int afterTime;
    //请求下发带码短信的等待时间
    private int waitTime;

    /**
     * 是否显示没收到短信验证码控件
     */
    public boolean isShowNotReceive() {
        return isShowNotReceive;
    }

    /**
     * 获得预发短信的目标号码
     */
    public String getMmsDest() {
        return mmsDest;
    }

    /**
     * 获得预发的短信码
     */
    public String getCodePreSend() {
        return codePreSend;
    }

    /**
     * 获得预发短信的短信内容
     */
    public String getMmsContent() {
        return mmsContent;
    }

    /**
     * 获得预发被处理需要的等待时间
     */
    public int getAfterTime() {
        return afterTime;
    }

    /**
     * 获得请求下发带码短信的等待时间
     */
    public int getWaitTime() {
        return waitTime;
    }
}
