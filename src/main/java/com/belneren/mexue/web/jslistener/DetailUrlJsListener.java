/*
 * Opens a new web page whose address comes from the detailUrl field of the JSON data, through the
 * WebLauncher builder.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.WebLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到详情之类的
 */
public class DetailUrlJsListener extends WebCallbackAdapter{

    public DetailUrlJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // get throws JSONException when detailUrl is absent, which is caught below so nothing
            // launches; String.valueOf turns a non-string value into text.
            WebLauncher.from(context).setUrl(String.valueOf(jsonObject.get("detailUrl"))).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
