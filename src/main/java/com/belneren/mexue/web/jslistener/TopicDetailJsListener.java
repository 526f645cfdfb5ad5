/*
 * Opens TopicDetailActity with the page's text, with surrounding whitespace trimmed, so " 42 "
 * becomes "42"; empty payloads are ignored.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.web.WebCallbackAdapter;

public class TopicDetailJsListener extends WebCallbackAdapter {
    public TopicDetailJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        context.startActivity(TopicDetailActity.createIntent(context, data.trim(), 0));
    }
}
