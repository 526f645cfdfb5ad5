/*
 * Default push action: shows the first message string as a toast when it is non-empty, then opens
 * the SelectLoginOrReg screen. A null activity makes the call do nothing.
 */
package com.belneren.mexue.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.sdk.utils.ToastUtil;

public class AbsPushActionSwitch implements PushActionSwitch {
	@Override
	public void pushActionChange(Activity activity, String... strings) {
		if(activity != null) {
			if(strings != null && strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
				ToastUtil.showToast(activity, strings[0]);
			}
			Intent intent = new Intent(activity, SelectLoginOrReg.class);
			activity.startActivity(intent);
		}
	}
}
