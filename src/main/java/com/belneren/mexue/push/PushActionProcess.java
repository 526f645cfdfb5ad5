/*
 * Parses a push payload as JSON into a pushAction, resolves its push code through
 * PushActionConfig, and runs the matching action with the payload's message. It returns whether an
 * action ran.
 */
package com.belneren.mexue.push;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexue.model.pushAction;

public class PushActionProcess {

	public static boolean processPushAction(Activity activity, String pushResultMsg) {
		// An empty or null payload is rejected before parsing.
		if (TextUtils.isEmpty(pushResultMsg)) return false;
		Gson gson = new Gson();
		pushAction pushAction = null;
		try {
			pushAction = gson.fromJson(pushResultMsg, com.belneren.mexue.model.pushAction.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Malformed JSON leaves pushAction null, and a missing or unregistered code also ends in
		// false.
		if (pushAction != null && !TextUtils.isEmpty(pushAction.getPushcode())) {
			PushActionSwitch pushSwitch = PushActionConfig.getPushAction(pushAction.getPushcode());
			if (pushSwitch != null) {
				pushSwitch.pushActionChange(activity, pushAction.getMsg());
				return true;
			}
		}
		return false;
	}
}
