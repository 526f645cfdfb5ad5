/*
 * Contract for a push action that reacts to a push on an activity, given optional message strings.
 */
package com.belneren.mexue.push;

import android.app.Activity;

public interface PushActionSwitch {

	/**
	 * 选择指定的动作操作
	 */
	public void pushActionChange(Activity activity, String... strings);

}
