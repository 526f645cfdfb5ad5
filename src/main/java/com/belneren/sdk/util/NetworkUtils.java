/*
 * Passes the connectivity question straight to NetworkUtil and returns its answer unchanged.
 */
package com.belneren.sdk.util;

import android.content.Context;

import com.belneren.mexue.util.NetworkUtil;

/**
 * Whether a network is connected.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
