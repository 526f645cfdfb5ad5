/*
 * Opens PublishGrowthActivity for a result with request code 8, carrying a windows_team_built bean
 * built from the activity id, name and URL in the page's JSON payload.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.web.MexueWebView;
import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamBuiltPublishJsListener extends WebCallbackAdapter {
    public TeamBuiltPublishJsListener(Context context, MexueWebView webView) {
        super(context, webView);
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject json = new JSONObject(data);
            PublishGrowthBean bean = new PublishGrowthBean();
            String title = "";
            bean.setGrowthType(0);
            // opt returns null for a missing key, and String.valueOf of a null object gives the
            // text "null", so missing fields reach the bean as "null" rather than as empty
            // strings.
            bean.setActivitysId(String.valueOf(json.opt("activitysId")));
            title = String.valueOf(json.opt("activitysName"));
            bean.setActivitysName(title);
            bean.setYpDetailUrl(String.valueOf(json.opt("activitysUrl")));
            bean.setChannel("windows_team_built");
            ((BaseActivity) context).startActivityForResult(PublishGrowthActivity.newIntent(context, bean), 8);
        } catch (JSONException e) {
            // Malformed JSON prints a stack trace and opens nothing.
            e.printStackTrace();
        }
    }
}
