/*
 * Forwards analytics events from a web page: a payload of type JS_UMENG_ACTION_STATISTIC that
 * passes JsonValidator is read into a UMengStatisticModel. Its name, event id and value then go,
 * with the held activity, to UmengStatistics.UmengParam.
 */
package com.belneren.mexue.jsListener;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.sdk.model.UMengStatisticModel;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;

/**
 * js监听：友盟统计
 */

public class UMengStatisticListener extends JsBaseHandler {

    private Activity mActivity;

    public UMengStatisticListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        // Only type JS_UMENG_ACTION_STATISTIC with a non-empty payload is handled; other types and empty payloads are
        // ignored silently.
        if (type == JsConfig.JS_UMENG_ACTION_STATISTIC && !TextUtils.isEmpty(onResponse)) {
            JsonValidator jsonValidator = new JsonValidator();
            // A payload that fails validation is dropped without any report, so Gson never sees
            // text that is not JSON.
            boolean isJson = jsonValidator.validate(onResponse);
            Gson gson = new Gson();
            if (isJson) {
                JsonReader reader = new JsonReader(new StringReader(onResponse));
                UMengStatisticModel result = gson.fromJson(reader, UMengStatisticModel.class);
                // A payload that is the JSON literal null deserializes to null, and this check
                // skips it.
                if (result != null)
                    UmengStatistics.UmengParam(mActivity, result.getName(), result.getEventId(), result.getValue());
            }
        }
    }
}
