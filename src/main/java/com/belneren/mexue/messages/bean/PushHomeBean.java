package com.belneren.mexue.messages.bean;

/**
 * Answer of the latest-push call: the push row's summary.
 */
public class PushHomeBean {
    private NewPushBean push;

    public NewPushBean getPush() {
        return push;
    }
}
