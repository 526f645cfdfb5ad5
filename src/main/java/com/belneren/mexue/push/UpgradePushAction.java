/*
 * Upgrade push action, registered under the upgrade code, that only toasts the first message and
 * never navigates, unlike the default.
 */
package com.belneren.mexue.push;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.sdk.utils.ToastUtil;

public class UpgradePushAction extends AbsPushActionSwitch {

	@Override
	public void pushActionChange(Activity activity, String... strings) {
		if (strings != null && !TextUtils.isEmpty(strings[0])) {
			ToastUtil.showToast(activity, strings[0]);
		}
	}
	
}
