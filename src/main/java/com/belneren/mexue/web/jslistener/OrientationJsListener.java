/*
 * Parses the page's JSON data and reads orientation and visible as integers, where optInt gives 0
 * for a missing or non-numeric field; empty data skips parsing entirely.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationJsListener extends WebCallbackAdapter {

    public OrientationJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action, String data) {
        if (TextUtils.isEmpty(data)){
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            int orientation = obj.optInt("orientation");
            int visible = obj.optInt("visible");
        } catch (JSONException e) {
            // Malformed JSON is caught and only printed, so a bad payload never reaches the
            // caller.
            e.printStackTrace();
        }
    }
}
