/*
 * Shows a web page inside the shared web-view activity, taking its title from the titleName extra
 * and its address from the sheQuUrl extra of the launching intent.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseWebViewActivity;

public class MexueCommunityWebview extends BaseWebViewActivity {

	Intent intReturn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is stored before super.onCreate, so intReturn is already set if the base
		// class calls onGetTitle or reviseUrl while it is being created.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		String titleS = intReturn.getStringExtra("titleName");
		// TextUtils.isEmpty treats null and "" alike, so a missing or empty titleName both fall
		// back to the app name.
		if(TextUtils.isEmpty(titleS)){
			titleS = getString(R.string.app_name);
		}
		return titleS;
	}
	
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		String url = getAppendUrl(intReturn.getStringExtra("sheQuUrl"));
		
		return url;
	}
	
	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}
}
