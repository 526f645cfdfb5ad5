/*
 * Maps push codes to class names and builds a new PushActionSwitch by reflection on each lookup.
 * Only the upgrade code is registered, so every other code yields null.
 */
package com.belneren.mexue.push;

import android.text.TextUtils;

import java.util.HashMap;

public class PushActionConfig {

	private static HashMap<String, String> hashMap = new HashMap<String, String>();

	public static final String UPGRAGE = "upgrade";
	public static final String TOKEN = "token";
	public static final String NO_USER = "noUser";
	public static final String NO_CLASS = "noClass";
	static {
		hashMap.put(UPGRAGE, "com.belneren.mexue.push.UpgradePushAction");
	}

	public static PushActionSwitch getPushAction(String key) {
		PushActionSwitch action = null;
		Class newClass;
		if (!TextUtils.isEmpty(key)) {
			// An unregistered key gives a null path, and the method falls through to return null.
			String path = hashMap.get(key);
			if (!TextUtils.isEmpty(path)) {
				try {
					// Any reflection failure is printed and swallowed, so callers must handle a
					// null result. The named class needs an accessible no-argument constructor.
					newClass = Class.forName(path);
					action = (PushActionSwitch) newClass.newInstance();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		return action;
	}
}
