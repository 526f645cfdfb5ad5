/*
 * Parses the page's payload as a JSON object and discards the result; the only visible effect is a
 * printed stack trace when the text is not valid JSON. Empty payloads are skipped.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCheckJsListener extends WebCallbackAdapter {
    public JsonCheckJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
