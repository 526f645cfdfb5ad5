package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belneren.mexue.meters.activity.BreakThroughListActivity;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

public class OpenCheckpointListener extends JsBaseHandler {

	private Fragment mFragment;

	public OpenCheckpointListener(Fragment fragment) {
		this.mFragment = fragment;
	}

	/** 节点闯关jsListener */
	@Override
	public void onResponseWebJs(int type, String onResponse) {
		// Only type JS_MATH_OPEN_CHECKPOINT is handled. The payload is forwarded unparsed and unchecked, and no
		// result is expected.
		if (type == JsConfig.JS_MATH_OPEN_CHECKPOINT) {
			Intent intent = new Intent(mFragment.getActivity(),
					BreakThroughListActivity.class);
			intent.putExtra("jsonValue", onResponse);
			mFragment.startActivity(intent);
		}
	}

}
