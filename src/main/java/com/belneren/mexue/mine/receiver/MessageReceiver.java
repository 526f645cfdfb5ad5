package com.belneren.mexue.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the last message intent it received, so that the welcome and main screens can act on a
 * push that arrived before they opened.
 */
public class MessageReceiver extends BroadcastReceiver {
    public static Intent updateIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        updateIntent = intent;
    }
}
