// Stand-in for the XG push SDK (not served): keeps the registration and bound account in the app's
// preferences so register/bind/unbind/delete behave consistently; no messages are ever delivered.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class XGPushManager {

    private static final String PREFS = "xg_push_standin";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_ACCOUNT = "account";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).apply();
    }

    /** Registers and binds the account in one step. */
    public static void registerPush(Context context, String account) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).putString(KEY_ACCOUNT, account).apply();
    }

    /** Registers and binds the account, then tells the callback (the account, flag 0). */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        registerPush(context, account);
        if (callback != null) {
            callback.onSuccess(account, 0);
        }
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, false).apply();
    }

    public static void bindAccount(Context context, String account) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).putString(KEY_ACCOUNT, account).apply();
    }

    /** Removes the binding only if it is the given account. */
    public static void delAccount(Context context, String account) {
        SharedPreferences prefs = prefs(context);
        String bound = prefs.getString(KEY_ACCOUNT, null);
        if (bound != null && bound.equals(account)) {
            prefs.edit().remove(KEY_ACCOUNT).apply();
        }
    }

    public static String getBoundAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, null);
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean(KEY_REGISTERED, false);
    }

    /** Clears every notification the app has posted. */
    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
