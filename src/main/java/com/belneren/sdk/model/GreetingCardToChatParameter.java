/*
 * Values a web greeting card hands over to open a chat: the peer's chat id, real name, photo link
 * and the default message to send. It does not extend BaseResponse, so it carries no success flag
 * or message.
 */
package com.belneren.sdk.model;

/**
 * 网页中的贺卡转到聊天: 对方的环信 id、姓名、头像与默认发送的话
 */
public class GreetingCardToChatParameter {

    private String targetUserEaseMobId;
    private String targetUserRealName;
    private String targetUserPhotoUrl;
    private String defaultChatStr;

    public String getTargetUserEaseMobId() {
        return targetUserEaseMobId;
    }

    public String getTargetUserRealName() {
        return targetUserRealName;
    }

    public String getTargetUserPhotoUrl() {
        return targetUserPhotoUrl;
    }

    public String getDefaultChatStr() {
        return defaultChatStr;
    }
}
