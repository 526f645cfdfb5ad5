/*
 * Handles the no-class push action by passing only the activity to the superclass, ignoring any
 * string arguments.
 */
package com.belneren.mexue.push;

import android.app.Activity;

/**
 * @Description 无班级
 */
public class NoClassPushAction extends AbsPushActionSwitch{
	@Override
	public void pushActionChange(Activity activity, String... str) {
		super.pushActionChange(activity);	
	}

}
