/*
 * On any broadcast it receives, starts the XG push service again with the application context
 * rather than the short-lived receiver context.
 */
package com.belneren.mexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.mexue.util.XGPushHelper;

public class PushAliveReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
			XGPushHelper.initXGPushService(context.getApplicationContext());
	}
}
