/*
 * Records a share click by mapping the chosen share target's id to an analytics event name and
 * sending it through UMengUtils.onEvent, with the source tagged as "share". When a business type
 * was supplied, it also posts the business id and type to the /stat endpoint. The two-argument
 * constructor leaves both business fields null, so only the analytics event is sent.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.ShareToAppAdapter;
import com.belneren.sdk.constants.ShareAppConfig;

import java.util.HashMap;
import java.util.Map;

public class UMengShareStatisticsListener implements ShareToAppAdapter.IShareOnClick {
	private Context mContext;
	private String mSource;
	private String mBussinesId;
	private String mBussinessType;

	/**
	 * 分享 事件统计
	 * 
	 * @param context
	 * @param source
	 */
	public UMengShareStatisticsListener(Context context, String source) {
		this.mContext = context;
		this.mSource = source;
	}

	public UMengShareStatisticsListener(Context context, String source, String bussinesId, String bussinessType) {
		this.mContext = context;
		this.mSource = source;
		this.mBussinesId = bussinesId;
		this.mBussinessType = bussinessType;
	}

	@Override
	public void shareOnClick(ShareAppConfig.ShareAppConfigItem item) {
		String uMengEventId = null;
		String id = item.getId();
		// An id not listed here leaves uMengEventId null, and that null is still passed to onEvent
		// below.
		switch (id) {
			case "weixinfriend":
				uMengEventId = "share_click_wechat_33";
				break;
			case "weixincircle":
				uMengEventId = "share_click_moment_33";
				break;
			case "qzone":
				uMengEventId = "share_click_QQspace_33";
				break;
			case "com.sina.weibo":
				uMengEventId = "share_click_weibo_33";
				break;
			case "qqfriend":
				uMengEventId = "share_click_QQ_33";
				break;
			case "com.belneren.sdk.constants.copyUrl":
				uMengEventId = "share_click_copy_33";
				break;
			case "com.belneren.sdk.constants.hairGrowth":
				uMengEventId = "share_click_growth_33";
				break;
		}

		Map<String,String> uMengAttribute = new HashMap<String,String>();
		uMengAttribute.put("share", mSource);
		UMengUtils.onEvent(mContext, uMengEventId, uMengAttribute);
		if (!TextUtils.isEmpty(mBussinessType)) {
			RequestMapChild requestMapChild = new RequestMapChild(
					mContext);
			// Only the type is checked above, so mBussinesId is sent as given, even when null.
			requestMapChild.put("bussinesId", mBussinesId);
			requestMapChild.put("bussinessType", mBussinessType);
			RequestManager
					.getInstance()
					.post(ConstulInfo.URL_API + "/stat",
							requestMapChild, null, false, 30000, 1, -1);
		}

	}

}
