/*
 * Opens a student growth-record page in the shared web-view screen. The launching intent may
 * supply both the title and the address. When "urlString" is missing or empty, an evaluate-service
 * address is built instead from the stored token, the user id and the current child id. Either
 * way, a numeric network_type parameter from getNetWorkState is appended.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseWebViewActivity;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.NetState;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

public class StudentGrowRecordActivity extends BaseWebViewActivity {
	private String urlString;
	private Intent intReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate, because onGetTitle and reviseUrl read intReturn and
		// it has to be set before the parent can call them.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		String mTitle = intReturn.getStringExtra("titleName");
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = getString(R.string.title_student_grow_record);
		}
		return mTitle;
	}

	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		StringBuilder sb = new StringBuilder();
		// 判断用哪个链接
		urlString = intReturn.getStringExtra("urlString");
		if(TextUtils.isEmpty(urlString)) {
			// 获取当前用户的token
			String token = ConstulTokenUserid.getToken(this);
			String userId = ConstulTokenUserid.getUserId(this);
			String studentId = TokUseriChSingle.getUserUtils(this)
					.getChildId();
			// Null studentId and userId become empty strings, but the token is appended unchanged,
			// so a null token is written as the text null. The same studentId fills both studentId
			// and childId.
			sb.append(UrlUtil.EvaluateUrl)
					.append("/mobile/api/evaluate?m=resendGrowth")
					.append("&studentId=").append(StringUtils.nullToEmpty(studentId))
					.append("&userId=").append(StringUtils.nullToEmpty(userId))
					.append("&token=").append(token)
					.append("&appVersion=").append(Utils.getPagckVersion(this))
					.append("&childId=").append(StringUtils.nullToEmpty(studentId))
					.append("&network_type=").append(getNetWorkState());
		}else {
			// The parameter is joined with & rather than ?, so the supplied address must already
			// carry a query string.
			sb.append(urlString)
			.append("&network_type=").append(getNetWorkState());
		}	
		return sb.toString();
	}
	@Override
	protected String onGetUMengTag() {
		return "mine.dangan";
	}
	/**
	 * 获得网络状态
	 */
	private int getNetWorkState() {
		// Codes are 0 for no connection or an unrecognised mobile type, 1 for Wi-Fi, and 2, 3 or 4
		// for 2g, 3g or 4g. For example, a mobile link reported as "4g" yields 4.
		int mNetType = 0;
		NetState netState = NetUtils.getNetState(this);
		if (netState != NetState.NOTHING) {
			if (netState == NetState.WIFI) {
				mNetType = 1;
			} else if (netState == NetState.MOBILE) {
				String mobileState = NetUtils.getNetworkType(this);
				if ("2g".equals(mobileState)) {
					mNetType = 2;
				} else if ("3g".equals(mobileState)) {
					mNetType = 3;
				} else if ("4g".equals(mobileState)) {
					mNetType = 4;
				}
			}
		}
		return mNetType;
	}
}
