/*
 * Stores and reads boolean flags through PrefUtil, so the keys share one store with the app's
 * other preferences, and a key that is reused elsewhere reads the same value.
 */
package com.belneren.sdk.util;

import android.content.Context;

import com.belneren.mexue.util.PrefUtil;

/**
 * Flags kept with the app's other preferences (com.belneren.mexue.util.PrefUtil).
 */
public class PreferenceUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        PrefUtil.savePref(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefUtil.getBooleanPref(context, key, defaultValue);
    }
}
