/*
 * Stores the chat account id, its password and two notice switches in one private
 * shared-preferences file. Each getter reads straight from that file and each setter writes one
 * key with apply, so the new value reads back at once and reaches disk later. No value is cached
 * in this object, so separate instances read and write the same settings.
 */
package com.belneren.xhuanxin.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's stored settings: the chat account and password, and whether a new message is told by
 * sound and by vibration (both on until set).
 */
public class HXSDKModel {

    private static final String PREFS = "hx_sdk";
    private static final String KEY_HX_ID = "hxId";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SOUND = "settingMsgSound";
    private static final String KEY_VIBRATE = "settingMsgVibrate";

    private final SharedPreferences preferences;

    public HXSDKModel(Context context) {
        // The application context is used, so this object holds no reference to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getHXId() {
        return preferences.getString(KEY_HX_ID, null);
    }

    public void setHXId(String hxId) {
        preferences.edit().putString(KEY_HX_ID, hxId).apply();
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    public void setPassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * A key that was never written reads as true, so sound and vibration stay on until they are
     * set to false.
     */
    public boolean getSettingMsgSound() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setSettingMsgSound(boolean sound) {
        preferences.edit().putBoolean(KEY_SOUND, sound).apply();
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean(KEY_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean vibrate) {
        preferences.edit().putBoolean(KEY_VIBRATE, vibrate).apply();
    }

    /** Forgets the account and password. */
    public void clearAccount() {
        // Both removals go in one edit, so the account and the password leave together; the sound
        // and vibration switches are kept.
        preferences.edit().remove(KEY_HX_ID).remove(KEY_PASSWORD).apply();
    }
}
