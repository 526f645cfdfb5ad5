/*
 * Shows an activity-promotion page in the shared web-view screen. The address comes from the
 * launching intent's "htmlUrl" extra, and the title comes from a string resource. Opening the page
 * is reported to Umeng as "check_public", labelled "活动".
 */
package com.belneren.mexue.activity.message;

import android.os.Bundle;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseWebViewActivity;
import com.belneren.mexue.util.UmengStatistics;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动推广内容
 */
public class ActivePushActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void statistics() {
		MobclickAgent.onEvent(this, "check_public");
		UmengStatistics.UmengNoParameter(this, "活动");
	}

	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		// A missing extra yields null, which is handed to getAppendUrl as is.
		return getAppendUrl(getIntent().getStringExtra("htmlUrl"));
	}

	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return getString(R.string.title_activeactivity);
	}

	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}

}
