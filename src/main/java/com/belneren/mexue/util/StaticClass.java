/*
 * Holds the shared network-error text, a phone-number pattern and toast helpers. setTimeDiff
 * reuses one static Toast, so repeated messages update a single toast instead of stacking new
 * ones. The other helpers build a fresh toast on each call.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belneren.mexue.view.CToast;
import com.belneren.mexue.view.GetIntegralToast;

public class StaticClass {

	public static final String HTTP_FAILURE = "网络连接异常，请稍后重试";
	/**手机正则*/
	public static String telRegex = "[1][03456789]\\d{9}";

	private static Toast toast = null;
	private static CToast cToast;
	private static Object oldMsg = "";
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static final int TOAST_TIME = Toast.LENGTH_SHORT;

	/**
	 * Toast提示信息
	 */
	public static void showToast(Context context) {
		// Replaces the shared toast field, so later setTimeDiff calls update this toast.
		toast = Toast.makeText(context.getApplicationContext(), "网络异常!请检查您的网络", TOAST_TIME);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	public static void showToast2(Context context, String info) {
		// Empty text or a null context shows nothing.
		if (!TextUtils.isEmpty(info) && context != null)
			setTimeDiff(context.getApplicationContext(), info, TOAST_TIME);
	}
	
	public static void showToast2(Context context, String info, int liclickTime) {
		if (!TextUtils.isEmpty(info) && context != null)
			setTimeDiff(context.getApplicationContext(), info, liclickTime);
	}

	public static void showToast3(Context context, String info, int liclickTime) {
		cToast = cToast.makeText(context.getApplicationContext(), info, liclickTime);
		cToast.setGravity(Gravity.TOP, 0, 150);
		cToast.show();
	}
	private static GetIntegralToast integralToast;
	public static void ShowIntegralToast(Context context, String info, String number, int liclickTime) {
		integralToast = integralToast.makeText(context.getApplicationContext(), info, number, liclickTime);
		integralToast.setGravity(Gravity.TOP, 0, 150);
		integralToast.show();

	}

	/**
	 * The first call creates the toast at the top, 150 pixels down. Later calls change its text
	 * and show it again. A repeated message is shown only when the clock has moved past oneTime,
	 * while a new message is stored in oldMsg and shown at once.
	 */
	public static void setTimeDiff(Context context, String data, int liclickTime) {
		context = context.getApplicationContext();
		if (toast == null) {
			toast = Toast.makeText(context, data, liclickTime);
			toast.setGravity(Gravity.TOP, 0, 150);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (data.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.setText(data);
					toast.show();
				}
			} else {
				oldMsg = data;
				toast.setText(data);
				toast.show();
			}
		}
		// Records this call's time for the next comparison.
		oneTime = twoTime;
	}

}
