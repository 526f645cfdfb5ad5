/*
 * Connects the hand-copy web page to native screens in both directions. onAction reads a JSON
 * payload whose type selects a detail screen (2) or a list screen (3). A receiver registered in
 * the constructor listens for the parent_hand_copy_vote broadcast and calls the page's
 * handCopyNotify JavaScript function in the WebView. The owner must call unregisterReceiver to
 * remove that registration.
 */
package com.belneren.mexue.web.jslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belneren.mexue.web.MexueWebView;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
import com.belneren.mexue.web.activity.HandCopyListActivity;

import org.json.JSONObject;

public class HandCopyJsListener extends WebCallbackAdapter {
    private HandCopyReceiver receiver = new HandCopyReceiver();

    public HandCopyJsListener(Context context, MexueWebView webView) {
        super(context, webView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("parent_hand_copy_vote");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // optString gives an empty string when type is missing, so such payloads match no
            // branch; a numeric type such as 2 is read as "2".
            String type = String.valueOf(json.optString("type"));
            if ("1".equals(type)) {
                // type 1 needs no action here
            } else if ("2".equals(type)) {
                Log.i("aaaa",data);
                // isList defaults to false when missing, and the three string fields become empty
                // strings.
                context.startActivity(HandCopyInfoActivity.newIntent(context,
                        String.valueOf(json.optString("otherId")),
                        String.valueOf(json.optString("activityId")),
                        String.valueOf(json.optString("opusId")),
                        json.optBoolean("isList")));
            } else if ("3".equals(type)) {
                // 进入列表页
                context.startActivity(HandCopyListActivity.newIntent(context, String.valueOf(json.optString("activityId"))));
            }
        } catch (Exception e) {
            // Any failure, including JSON parse errors, only prints a stack trace.
            e.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    public class HandCopyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("parent_hand_copy_vote".equals(intent.getAction())) {
                webView.loadUrl(String.format("javascript:handCopyNotify()"));
            }
        }
    }
}
