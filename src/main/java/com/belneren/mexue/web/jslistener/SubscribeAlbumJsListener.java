/*
 * Broadcasts an album subscription change reported by a web page, as a notify_subscribe_album
 * intent carrying the subscribe state and album id.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.web.WebCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅专辑的jslistener
 */
public class SubscribeAlbumJsListener extends WebCallbackAdapter{
    public SubscribeAlbumJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {

        super.onAction(action,data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            Intent intent = new Intent();
            intent.setAction("notify_subscribe_album");
            // optBoolean yields false when subscribeState is missing, but get on albumId throws,
            // so a payload without albumId sends nothing.
            intent.putExtra("subscribeState",jsonObject.optBoolean("subscribeState"));
            intent.putExtra("albumId",String.valueOf(jsonObject.get("albumId")));
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
