/*
 * Reports the SIM state as 1 when TelephonyManager says SIM_STATE_READY and 0 for any other state
 * or when there is no telephony service; getSimStatus runs the same check under another name.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM 卡状态: 1 为可用(可以拨号), 0 为无卡或不可用
 */
public class SimCardUtil {

    public static int getSimState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 0;
        }
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }

    public static int getSimStatus(Context context) {
        return getSimState(context);
    }
}
