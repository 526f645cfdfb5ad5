// Stand-in for MobPush (not served): a pass-through (custom) message with its content and extras.
package com.mob.pushsdk;

import java.util.HashMap;

/**
 * This stub drops the message id and timestamp that MobPush's class carries.
 */
public class MobPushCustomMessage {

    private String content;
    private HashMap<String, String> extrasMap = new HashMap<>();

    public MobPushCustomMessage() {
    }

    public MobPushCustomMessage(String content, HashMap<String, String> extrasMap) {
        this.content = content;
        if (extrasMap != null) {
            this.extrasMap = extrasMap;
        }
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extras=" + extrasMap + "}";
    }
}
