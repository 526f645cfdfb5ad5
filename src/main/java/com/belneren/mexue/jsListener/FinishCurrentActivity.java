/*
 * Ignores the call type and payload and sets RESULT_OK before finishing, so the activity that
 * started this one receives OK in onActivityResult.
 */
package com.belneren.mexue.jsListener;

import android.app.Activity;

import com.belneren.sdk.webview.JsBaseHandler;

/**
 * 由WebViewFragment依附的Activity响应
 * 
 *
 */
public class FinishCurrentActivity extends JsBaseHandler{

	private Activity activity;
	
	public FinishCurrentActivity(Activity activity) {
		this.activity	= activity;
	}
	
	@Override
	public void onResponseWebJs(int type, String jsonResult) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	
}
