/*
 * Reduces the TelephonyManager SIM state to three codes: 1 when the SIM is ready, 0 when it is
 * absent, and 2 for every other state.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 检查手机状态
 */
public class QueryPhoneState {

	private static final int SIM_NO = 0;
	private static final int SIM_OK = 1;
	private static final int SIM_UNKNOW = 2;

	public static int getSimState(Context ctx) {
		TelephonyManager telMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			simState = SIM_OK;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			simState = SIM_NO;
			break;
		// Locked, not-ready and unknown states all fall here and return SIM_UNKNOW.
		default:
			simState = SIM_UNKNOW;
			break;
		}
		return simState;
	}

}
