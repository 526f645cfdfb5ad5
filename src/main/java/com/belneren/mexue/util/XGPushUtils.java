/*
 * Registers the device with Tencent XG push under an account and unregisters it; unregistering
 * also clears all posted notifications.
 */
package com.belneren.mexue.util;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGPushUtils {
    private static final String TAG = "XGPushLog";

    public static void registerPush(final Context context, String account) {
        // XG debug logging is switched on for every registration.
        XGPushConfig.enableDebug(context, true);
        XGPushManager.registerPush(context, account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.v(TAG, "注册成功:" + i);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                // A failure is written to the file named by FileUtil.FileName as the message and
                // error code joined by "-".
                FileUtil.writeContent(FileUtil.FileName, s + "-" + i,context);
            }
        });

    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
        //清除通知栏通知
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception from cancelling is swallowed, so unregistering still completes.
            notificationManager.cancelAll();
        } catch (Exception e) {
        }
    }
}
