/*
 * Relays a meters result from a web page to the rest of the app: the JSON data is unpacked into
 * three string extras of a parent_meters_complete broadcast.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MetersResultJsListener extends WebCallbackAdapter{

    public MetersResultJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Log.i("ddd",data);
        try {
            // Each get throws JSONException if its key is missing, and the broadcast is sent only
            // after all three puts, so any missing key means no broadcast at all.
            JSONObject jsonObject = new JSONObject(data);
            Intent intent = new Intent("parent_meters_complete");
            intent.putExtra("metersId",String.valueOf(jsonObject.get("metersId")));
            intent.putExtra("metersRate",String.valueOf(jsonObject.get("metersRate")));
            intent.putExtra("metersResultUrl",String.valueOf(jsonObject.get("metersResultUrl")));
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
