/*
 * Handles the push action for a user not linked to the child by passing only the activity to the
 * superclass, ignoring the strings.
 */
package com.belneren.mexue.push;

import android.app.Activity;

/**
 * @Description 用户不关联该小孩
 */
public class NoUserPushAction extends AbsPushActionSwitch{

	@Override
	public void pushActionChange(Activity activity, String... str) {
		super.pushActionChange(activity);
	}

}
