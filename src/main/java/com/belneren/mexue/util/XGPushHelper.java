/*
 * Re-registers Tencent XG push with the account saved in the "initXG" preferences, then starts the
 * push service if ActivityManager does not list it as running.
 */
package com.belneren.mexue.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;

import java.util.List;

public class XGPushHelper {
    public static void initXGPushService(Context context){
        SharedPreferences sp = context.getSharedPreferences("initXG", 0);
        String account = sp.getString("deviceAccount", "");
        // An empty or missing account skips registration, but the service check below still runs.
        if (!TextUtils.isEmpty(account)) {
            XGPushManager.registerPush(context, account);
        }


        if (!isServiceRunning(XGPushServiceV3.class.getName(),context)) {
            Intent it = new Intent(context, XGPushServiceV3.class);
            context.startService(it);
        }
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param serviceName
     *            是包名+服务的类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(String serviceName,Context context) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lisr = am
                .getRunningServices(100);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : lisr) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
}
