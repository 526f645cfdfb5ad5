/*
 * Sends advertising requests. It fetches an ad list for a page and an optional position, reports a
 * click with its read time to the app's "ads" endpoint, and hits third-party exposure and click
 * URLs with GET. Only the list fetch passes a listener and an ActionNet id; the other three pass a
 * null listener and id -1, so their responses are not handled here. Before sending, the
 * third-party calls replace the user agent on RequestManager's shared header with its web user
 * agent, and that header stays set for later requests through the same manager.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.http.zbean.HeaderUserInfo;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.vollbean.RequestMapChild;

public class AdsUtil {

	/**
	 * 获取广告列表
	 */
	public static void volleyGetAdsList(String adsPage, String adsPostion, RequestManager.RequestListener requestListener) {
		RequestMap params = new RequestMapChild(TsApplication.getInstance());
		params.put("m", "getAdsList");
		params.put("userType", "parent");
		params.put("adsPage", adsPage);
		// With a null or empty position, the request is sent without the adsPostion key.
		if (!TextUtils.isEmpty(adsPostion)) {
			params.put("adsPostion", adsPostion);
		}
		RequestManager.getInstance().post(ConstulInfo.URL_API+"ads", params,
				requestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ConstulInfo.ActionNet.getAdsList.ordinal());

	}

	/**
	 * 广告统计点击数据给后台
	 */
	public static void volleyClickAds(Context context, String id, String readTime) {
		// A null or empty id sends nothing.
		if (!TextUtils.isEmpty(id)) {
			RequestMap params = new RequestMap();
			params.put("m", "clickAds");
			params.put("id", id);
			params.put("readSecond", readTime);
			params.put("userId", UserInformation.getInstance().getUserId());
			RequestManager.getInstance().post(ConstulInfo.URL_API+"ads", params, null,
					false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
					-1);
		}
	}

	/**
	 * 第三方统计广告展示曝光数据
	 */
	public static void volleyExposureAds(String viewUrl) {
		if (!TextUtils.isEmpty(viewUrl)) {
			RequestMap params = new RequestMap();
			HeaderUserInfo headUserInfo = RequestManager.getInstance().getmHeadUserInfo();
			headUserInfo.setUserAgent(headUserInfo.getWebUserAgent());
			RequestManager.getInstance().setmHeadUserInfo(headUserInfo);
			// The parameter map is empty, so the request goes to viewUrl exactly as given.
			RequestManager.getInstance().get(viewUrl, params, null,
					false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
					-1);
		}
	}

	/**
	 * 第三方统计广告点击数据
	 */
	public static void volleyClickAdsThird(String clickUrl) {
		if (!TextUtils.isEmpty(clickUrl)) {
			RequestMap params = new RequestMap();
			HeaderUserInfo headUserInfo = RequestManager.getInstance().getmHeadUserInfo();
			headUserInfo.setUserAgent(headUserInfo.getWebUserAgent());
			RequestManager.getInstance().setmHeadUserInfo(headUserInfo);
			// As with exposure, the GET carries no parameters beyond the URL itself.
			RequestManager.getInstance().get(clickUrl, params, null,
					false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
					-1);
		}
	}

}
