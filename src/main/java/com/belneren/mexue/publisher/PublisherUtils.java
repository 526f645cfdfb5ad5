package com.belneren.mexue.publisher;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the publishers.
 */
public class PublisherUtils {

	/**
	 * Counts a publisher event (opening the page, a finished publish) with the module, the user's
	 * role and whether the publish succeeded.
	 */
	public static void mobStatistics(boolean isSuccess, String module, String role, String eventId,
			Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("module", module);
		map.put("role", role);
		map.put("success", String.valueOf(isSuccess));
		MobclickAgent.onEvent(context, eventId, map);
	}
}
