/*
 * Opens PublishGrowthActivity from a JSON payload sent by the evaluation page. Without a tagsid
 * the screen opens with an empty bean and no result is expected. With one, a bean filled from the
 * payload is launched for a result under REQUEST_CODE_PUBLISH.
 */
package com.belneren.mexue.web.jslistener;

import android.text.TextUtils;

import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatePublishJsListener extends WebCallbackAdapter {
    public static final int REQUEST_CODE_PUBLISH = 0x1002;

    public EvaluatePublishJsListener(BaseActivity context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Malformed JSON only prints a stack trace; nothing is opened.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string for a missing key, so a missing or empty tagsid
            // takes the plain branch.
            if (TextUtils.isEmpty(jsonObject.optString("tagsid"))) {
                context.startActivity(PublishGrowthActivity.newIntent(context, new PublishGrowthBean()));
            } else {
                PublishGrowthBean bean = new PublishGrowthBean();
                bean.setGrowthType(0);
                bean.setTermId(jsonObject.optString("termId"));
                bean.setPointName(jsonObject.optString("pointName"));
                bean.setTagIds(jsonObject.optString("tagsid"));
                bean.setChannel("evaluate");
                // This key is read with a capital S, unlike the other keys; a missing one becomes
                // an empty string.
                bean.setSource(jsonObject.optString("Source"));
                ((BaseActivity) context).startActivityForResult(
                        PublishGrowthActivity.newIntent(context, bean), REQUEST_CODE_PUBLISH);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
