/*
 * Shows a notice-detail page in the shared web-view screen. It logs the same "check_public" event
 * as the promotion page, and only the "公告" label passed to UmengStatistics tells the two apart.
 */
package com.belneren.mexue.activity.message;

import android.os.Bundle;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseWebViewActivity;
import com.belneren.mexue.util.UmengStatistics;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Description 公告详情
 */
public class NotictContentDetailActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void statistics() {
		MobclickAgent.onEvent(this, "check_public");
		UmengStatistics.UmengNoParameter(this, "公告");
	}

	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		// The string stored under this key is used as the page address and goes through the same
		// getAppendUrl path.
		return getAppendUrl(getIntent().getStringExtra("mPushIdNotict"));
	}

	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return getString(R.string.title_notice);
	}

	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}
}
