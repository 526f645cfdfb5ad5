/*
 * Opens PagingActivity with five template-related values read from a JSON payload sent by the
 * page.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.activity.PagingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PagingJsListener extends WebCallbackAdapter {
    public PagingJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            // optString returns an empty string for any missing key, so PagingActivity receives
            // empty strings rather than null; {"termId":"7"} passes "7" and four empty strings.
            JSONObject json = new JSONObject(data);
            String termId = json.optString("termId");
            String userTemplateId = json.optString("userTemplateId");
            String sysTemplateId = json.optString("sysTemplateId");
            String templateName = json.optString("templateName");
            String defaultValueTemplateId = json.optString("defaultValueTemplateId");
            context.startActivity(PagingActivity.newIntent(context, termId, userTemplateId, sysTemplateId, templateName, defaultValueTemplateId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
