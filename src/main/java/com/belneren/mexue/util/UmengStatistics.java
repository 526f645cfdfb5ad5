package com.belneren.mexue.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 * 
 */
public class UmengStatistics {
	/**
	 * 传入一个参数
	 * @param mContext
	 * @param id
	 * @param KEY
	 * @param mStr
	 */
	public static void UmengParam(Context mContext, String id, String KEY, String mStr) {
		// A null context returns at once. Otherwise mStr is stored in the map under id.
		if (mContext == null) {
			return;
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put(id, mStr);
	}

	/**
	 * 传入id 无参数
	 * @param mContext
	 * @param id
	 */
	public static void UmengNoParameter(Context mContext, String id) {
	}

}
