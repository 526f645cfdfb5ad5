/*
 * Handles taps on push notifications. It reads the action, URL and push id from extras, picks a
 * target screen by action, records the click with the server, then starts that screen in a new
 * task. Community, CMS and integral messages open the URL with the user's school, user, child,
 * token and app version appended. Activity and URL messages open the URL as is, and start messages
 * open MainActivity. The URL paths fall back to WelCome when MainActivity.instance is null or the
 * URL is empty.
 */
package com.belneren.mexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.activity.webview.CommonWebViewActivity;
import com.belneren.mexue.activity.welcome.WelCome;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.Utils;

/**
 *  信鸽推送通知消息点击广播接收器
 */

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getStringExtra("push_action");
		String url = intent.getStringExtra("push_url");
		String pushId = intent.getStringExtra("push_id");
		TsApplication applica = (TsApplication) context
				.getApplicationContext();
		
		Intent i = null;
		// An unknown action leaves i null, so no click is recorded and nothing is started.
		switch (action) {
		case "mx_community_msg":
		case "mx_cms_msg":
		case "mx_integral_msg":
			//社区、CMS与积分消息打开附带用户参数的网页
			UserInformation child = TokUseriChSingle.getUserUtils(context);
			String schId = child.getSchoolId();
			String  userId = child.getUserId();
			String chId = child.getChildId();
			String su = child.getSubUserId();
			if (applica == null) {
				i = new Intent(context, WelCome.class);
			} else if (MainActivity.instance == null || TextUtils.isEmpty(url)) {
				i = new Intent(context, WelCome.class);
			} else {
				i = new Intent(context, CommonWebViewActivity.class);
				StringBuilder sb = new StringBuilder(url);
				// A URL that already has a query gets & instead of ?; for example, a/b?x=1 becomes
				// a/b?x=1&schoolId=…, while a/b becomes a/b?schoolId=….
				if (TextUtils.indexOf(url, "?") > -1) {
					sb.append("&schoolId=");
				} else {
					sb.append("?schoolId=");
				}
				sb.append(schId)
					.append("&userId=")
					.append(userId)
					.append("&childId=")
					.append(chId)
					.append("&token=")
					.append(child.getToken())
					.append("&appVersion=")
					.append(Utils.getPagckVersion(context));
				// subUserId is appended only when the user has one.
				if (!TextUtils.isEmpty(su)) {
					sb.append("&subUserId=").append(su);
				}
				i.putExtra("PARAMETER_URL", sb.toString());
			}
			i.putExtra("type", 4352);
			break;
		case "mx_activity_msg":
		case "mx_url_msg":
			if (applica == null) {
				i = new Intent(context, WelCome.class);
			} else if (MainActivity.instance == null || TextUtils.isEmpty(url)) {
				i = new Intent(context, WelCome.class);
			} else {
				i = new Intent(context, CommonWebViewActivity.class);
				i.putExtra("PARAMETER_URL", url);
			}
			i.putExtra("type", 4352);
			break;
		case "mx_start_msg":
			if (applica != null && MainActivity.instance != null) {
				i = new Intent(context, MainActivity.class);
			} else {
				i = new Intent(context, WelCome.class);
			}
			i.putExtra("type", 4352);
			break;
		}
		
		if (i != null) {
			
			// The click record is sent for every handled action, with the push id as pushEntityId
			// and no listener attached.
			RequestMap map = new RequestMapChild(context);
			map.put("userType", "parent");
			map.put("pushEntityId", pushId);
			
			
			RequestManager.getInstance().post(
					ConstulInfo.URL_API + "push/statistics/clickRecord",
							map, null, false,
							30000, 1,
							
							-1);
			// NEW_TASK is needed because a receiver context is not an activity and cannot start
			// one in an existing task.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

	}
}
