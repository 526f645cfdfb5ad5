/*
 * Opens ShortAudioActivity for a result with request code 4, using childId, termId and queries
 * from the page's JSON payload.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.languagesumming.activity.ShortAudioActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortAudioJsListener extends WebCallbackAdapter {
    public ShortAudioJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // get throws JSONException for a missing key, so all three keys are required; values
            // are turned into text, so a numeric childId 12 becomes "12".
            String childId = String.valueOf(json.get("childId"));
            String termId = String.valueOf(json.get("termId"));
            String queries = String.valueOf(json.get("queries"));
            ((BaseActivity) context).startActivityForResult(ShortAudioActivity.newIntent(context, childId, termId,
                    queries, "", "", 1),
                    4);
        } catch (JSONException e) {
            // Any missing key or malformed JSON prints a stack trace and opens nothing.
            e.printStackTrace();
        }
    }
}
