// Stand-in for MobPush (not served): keeps receivers, the alias and the stopped flag in memory and
// reports alias changes to the receivers; no push server is reached: a notification reaches the
// receivers only through notify, the push server's part, and open, the person tapping it.
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

public class MobPush {

    /** operation codes passed to onAliasCallback */
    public static final int OPERATION_SET = 1;
    public static final int OPERATION_DELETE = 2;

    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;
    private static boolean stopped;

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void setAlias(String newAlias) {
        alias = newAlias;
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onAliasCallback(MobSDK.getContext(), newAlias, OPERATION_SET, 0);
        }
    }

    public static void deleteAlias() {
        String old = alias;
        alias = null;
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onAliasCallback(MobSDK.getContext(), old, OPERATION_DELETE, 0);
        }
    }

    /** A notification for this device arrives and is shown, unless push is stopped. */
    public static void notify(MobPushNotifyMessage message) {
        if (stopped) {
            return;
        }
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
        }
    }

    /** The person taps a shown notification. */
    public static void open(MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static boolean isPushStopped() {
        return stopped;
    }

    public static void stopPush() {
        stopped = true;
    }

    public static void restartPush() {
        stopped = false;
    }
}
