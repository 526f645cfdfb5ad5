/*
 * Token push action that runs the default behaviour but drops the message strings, so no toast
 * appears.
 */
package com.belneren.mexue.push;

import android.app.Activity;

public class TokenPushAction extends AbsPushActionSwitch {
	@Override
	public void pushActionChange(Activity activity, String... strings) {
		super.pushActionChange(activity);
	}
}
