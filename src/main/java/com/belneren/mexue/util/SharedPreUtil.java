/*
 * Keeps the signed-in account's name and password, the automatic sign-in flag, a last-time string
 * and per-phone unread homework values in one private preferences file, reached through a single
 * process-wide instance. initSharedPreference must run once before getInstance, which returns null
 * until then. Every writer ends with apply, so a later read on the same preferences sees the new
 * value at once while the disk write happens in the background.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexue.model.user.UserEntity;

/**
 * The log-in account, the automatic log-in switch, the last day a notice was shown and the
 * per-phone unread homework mark, kept in the "mexue_user" preferences.
 */
public class SharedPreUtil {

    private static final String PREFS = "mexue_user";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_AUTOMATIC = "automatic";
    private static final String KEY_LAST_TIME = "lastTime";
    /**
     * Prefix that a phone string is appended to, so each phone gets its own key.
     */
    private static final String KEY_UNREAD_HOMEWORK = "unReadHomework_";

    /**
     * Set only by initSharedPreference and never cleared.
     */
    private static SharedPreUtil instance;
    private final SharedPreferences preferences;

    private SharedPreUtil(Context context) {
        // The application context is taken so the singleton does not hold on to an Activity passed
        // in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Must run before getInstance; later calls keep the first store. */
    public static synchronized void initSharedPreference(Context context) {
        // Later calls find the instance already set and change nothing, so the first store stays
        // in use.
        if (instance == null) {
            instance = new SharedPreUtil(context);
        }
    }

    public static SharedPreUtil getInstance() {
        return instance;
    }

    public void putUser(UserEntity user) {
        preferences.edit()
                .putString(KEY_USER_NAME, user.getUserName())
                .putString(KEY_PASSWORD, user.getPassword())
                .apply();
    }

    /** The stored account, or null when none is stored. */
    public UserEntity getUser() {
        // The user name alone decides whether an account exists; a missing password is read back
        // as an empty string.
        String userName = preferences.getString(KEY_USER_NAME, null);
        if (userName == null) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.setUserName(userName);
        user.setPassword(preferences.getString(KEY_PASSWORD, ""));
        return user;
    }

    /**
     * Removes only the two account keys; the automatic flag, the last time and the homework marks
     * stay.
     */
    public void DeleteUser() {
        preferences.edit().remove(KEY_USER_NAME).remove(KEY_PASSWORD).apply();
    }

    public void putAutomatic(boolean automatic) {
        preferences.edit().putBoolean(KEY_AUTOMATIC, automatic).apply();
    }

    public boolean getAutomatic() {
        // False until putAutomatic has stored a value.
        return preferences.getBoolean(KEY_AUTOMATIC, false);
    }

    public void setLastTime(String lastTime) {
        preferences.edit().putString(KEY_LAST_TIME, lastTime).apply();
    }

    public String getLastTime() {
        // Empty string until setLastTime has run.
        return preferences.getString(KEY_LAST_TIME, "");
    }

    public void putUnReadHomeword(String phone, String value) {
        preferences.edit().putString(KEY_UNREAD_HOMEWORK + phone, value).apply();
    }

    public String getUnReadHomeword(String phone) {
        // Empty string for a phone that has no stored value.
        return preferences.getString(KEY_UNREAD_HOMEWORK + phone, "");
    }
}
