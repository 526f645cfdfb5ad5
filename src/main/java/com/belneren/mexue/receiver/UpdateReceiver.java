/*
 * Copies the download state carried in a broadcast into the shared TsApplication instance.
 */
package com.belneren.mexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexue.adapter.TsApplication;

public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bd = intent.getExtras();
		// A missing downLoadState key reads as 0.
		int downloadState = bd.getInt("downLoadState");
		   
		TsApplication.getInstance().setDownloadState(downloadState);
		

	}
}
