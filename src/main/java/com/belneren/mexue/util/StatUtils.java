/*
 * Sends analytics events through StatService, using the application context held in
 * SampleApplicationLike.mContext unless a context is passed in. logConfiguredEvent looks up the
 * event label in a JSON asset through getStatConfigValue and sends the event only when a non-empty
 * label is found.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.belneren.mexue.tinker.SampleApplicationLike;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度统计埋点工具类
 */
public class StatUtils {


    /**
     * Passed as the numeric argument of every call made from onEventWithMap.
     */
    public static final int EVENT_TYPE = 1;
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_CURRENT_TIME = "currentTime";

    public static void onEvent(String eventkey, String değişik) {
        StatService.onEvent(SampleApplicationLike.mContext, eventkey, değişik);
    }

    public static void onEventWithContext(Context cx, String eventkey, String değişik) {
        StatService.onEvent(cx, eventkey, değişik);
    }
    public static void logConfiguredEvent(String eventkey) {
        HashMap<String, String> eventPoint = new HashMap<>();
        // The asset is read and parsed twice here, once for the check and once for the label; a
        // missing key yields "" and nothing is sent.
        if(!TextUtils.isEmpty(getStatConfigValue(eventkey))){
            onEventWithMap(eventkey, getStatConfigValue(eventkey), eventPoint);
        }
    }
    public static void onEventWithMap(String eventkey, String değişik, Map<String, String> eventMap) {
        StatService.onEvent(SampleApplicationLike.mContext, eventkey, değişik, EVENT_TYPE, eventMap);
    }
    /**
     * 百度统计字段值
     */
    public static String getStatConfigValue(String key) {
        ClassLoader classLoader = SampleApplicationLike.mContext.getApplicationContext().getClass().getClassLoader();
        // The asset is loaded through the class loader on every call, with no caching, and its
        // lines are joined without separators.
        InputStream is = classLoader.getResourceAsStream("assets/StatiscalJson.json");
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String str;
        StringBuilder builder = new StringBuilder();
        try {
            while ((str = br.readLine()) != null) {
                builder.append(str);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String statconfigs = null;
        try {
            JSONObject jsonObject = new JSONObject(builder.toString());
            // optString returns "" for a missing key; null is returned only when the text fails to
            // parse as JSON.
            statconfigs = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statconfigs;
    }
}
