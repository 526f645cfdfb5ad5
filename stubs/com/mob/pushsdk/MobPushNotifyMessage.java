// Stand-in for MobPush (not served): a notification message with title, content and extras.
package com.mob.pushsdk;

import java.util.HashMap;

/**
 * This stub drops the message id and timestamp that MobPush's class carries.
 */
public class MobPushNotifyMessage {

    private String title;
    private String content;
    private HashMap<String, String> extrasMap = new HashMap<>();

    public MobPushNotifyMessage() {
    }

    public MobPushNotifyMessage(String title, String content, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        if (extrasMap != null) {
            this.extrasMap = extrasMap;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{title=" + title + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
