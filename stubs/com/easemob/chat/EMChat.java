// Stand-in for the Easemob chat SDK 2.x (served by no registry): the SDK's start state. Chat events wait
// until the app says its listeners are in place (setAppInited), then EMChatManager hands them on.
package com.easemob.chat;

public class EMChat {

    private static EMChat instance;

    private boolean appInited;

    public static synchronized EMChat getInstance() {
        if (instance == null) {
            instance = new EMChat();
        }
        return instance;
    }

    public void setAppInited() {
        synchronized (this) {
            appInited = true;
        }
        EMChatManager.getInstance().deliverPendingEvents();
    }

    synchronized boolean isAppInited() {
        return appInited;
    }
}
