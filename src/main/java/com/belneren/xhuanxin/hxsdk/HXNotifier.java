package com.belneren.xhuanxin.hxsdk;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;

/**
 * Tells the user of a new chat message, as the chat options allow (sound, vibration).
 */
public class HXNotifier {

    private final Context context;

    public HXNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onNewMsg(EMMessage message) {
        EMNotifier.getInstance(context).notifyOnNewMsg();
    }
}
