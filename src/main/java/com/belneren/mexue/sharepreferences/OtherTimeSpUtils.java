/*
 * Wraps the private preferences file named other behind a typed put and get that dispatch on
 * runtime types. The constructor opens the file and keeps a single Editor, which put, remove and
 * clear all reuse and commit synchronously on the calling thread. The two constants name the keys
 * for the verification-code request times at login and at registration.
 */
package com.belneren.mexue.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 存放获取验证码的时间
 */

public class OtherTimeSpUtils {

    public static final String LOGINGETCODETIME = "loginGetCodeTime";
    public static final String REGISTERGETCODETIME = "registerGetCodeTime";

    Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * A single editor is shared by every write, so any change left pending on it is written by the
     * next commit.
     */
    private SharedPreferences.Editor editor;
    private final String FILE_NAME = "other";


    public OtherTimeSpUtils(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Picks the typed putter from the runtime class of the value: put(k, 5) boxes to Integer and
     * uses putInt, while a Double such as 5.0 falls through to the last branch and is stored as
     * the string 5.0.
     */
    public void put(String key, Object value) {

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The type of the default picks the getter, so it must match what put stored. A Long saved
     * with put(k, 60000L) must be read with a Long default such as 0L, because an Integer default
     * calls getInt, and SharedPreferences throws ClassCastException on the type mismatch.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // Any other default, including null, reads the key as a string and falls back to null.
            return mSharedPreferences.getString(key, null);
        }
    }

    /**
     * 移除某一值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有值
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否存在
     */
    public Boolean contain(String key) {
        return mSharedPreferences.contains(key);
    }

    /**
     * 返回所有值
     */
    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }
}
