/*
 * Carries points settings: an on/off switch with its page URL and label, a set of texts and links
 * for a send-flower prompt, and a stamina card link. There are no setters; values come from
 * outside.
 */
package com.belneren.mexue.main.bean;

public class PointJiFen {

    /**
     * isOpenIntegral : true
     * myIntegralUrl : http://activity.example/#/myIntegral
     * myIntegralText : 妙花儿
     */

    private boolean isOpenIntegral;
    private String myIntegralUrl;
    private String myIntegralText;

    /**
     * sendFlowerNextTime : 2
     * sendFlowerButtonMessage : 去送花
     * sendFlowerMessage : 发送妙花啦
     * sendFlowerUrl : http://activity.example/#point/sendflower?tagname=hwdlby
     * sendFlowerTitle : 华为的礼物
     * sendFlowerPushUrl : http://scc.example/seckillpoint/6382a5fba3284f999d33d91d53d7822f
     * staminaCardUrl : http://activity.example/#/staminaCard
     */

    private String sendFlowerNextTime;
    /**
     * All send-flower values, including the next time, are Strings, so any number in them must be
     * parsed by the caller.
     */
    private String sendFlowerButtonMessage;
    private String sendFlowerMessage;
    private String sendFlowerUrl;
    private String sendFlowerTitle;
    private String sendFlowerPushUrl;
    private String staminaCardUrl;

    /**
     * False when absent. The URL and text getters return null in that case, so check this switch
     * before using them.
     */
    public boolean isOpenIntegral() {
        return isOpenIntegral;
    }

    public String getMyIntegralUrl() {
        return myIntegralUrl;
    }

    public String getSendFlowerUrl() {
        return sendFlowerUrl;
    }

    public String getSendFlowerButtonMessage() {
        return sendFlowerButtonMessage;
    }

    public String getSendFlowerMessage() {
        return sendFlowerMessage;
    }

    public String getSendFlowerNextTime() {
        return sendFlowerNextTime;
    }

    public String getMyIntegralText() {
        return myIntegralText;
    }

    public String getSendFlowerTitle() {
        return sendFlowerTitle;
    }

    public String getSendFlowerPushUrl() {
        return sendFlowerPushUrl;
    }

    public String getStaminaCardUrl() {
        return staminaCardUrl;
    }
}
