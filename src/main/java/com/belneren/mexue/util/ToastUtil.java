/*
 * Shows short toasts through one shared Toast, changing its text rather than creating new toasts,
 * plus a separate custom-layout toast. The showToast overloads resolve text with
 * SampleApplicationLike.mContext and pass it to showToastText. The static fields keep the shared
 * toast, the last text and timestamps between calls.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.tinker.SampleApplicationLike;

public class ToastUtil {
	/**
	 * Created on the first showToastText call and reused after that.
	 */
	private static Toast toast;
	private static long lastToastTime;
	private static long currentTime;
	private static String lastText;


	//输入R.string.xxx
	public static void showToast(int resId) {
		showToastText(SampleApplicationLike.mContext, SampleApplicationLike.mContext.getString(resId));
	}

	//输入字符串
	public static void showToast(String msg) {
		showToastText(SampleApplicationLike.mContext, msg);
	}

	/**
	 * The first call creates and shows the toast; later calls re-show it for repeated text or swap
	 * in new text. The first text is not stored in lastText, so repeating it once goes through
	 * setText.
	 */
	public static void showToastText(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
			lastToastTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			if (text.equals(lastText)) {
				// Repeated text is shown again only when time has advanced since lastToastTime.
				if (currentTime - lastToastTime > 0) {
					toast.show();
				}
			} else {
				lastText = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastToastTime = currentTime;
	}
	/**
	 * Inflates user_defined_toast with name and value labels into a new Toast each call, placed at
	 * the bottom with offsets 12 and 20, using the given duration.
	 */
	public static void showCustomToast(String name, String value, int duration) {
		LayoutInflater inflater = LayoutInflater.from(SampleApplicationLike.mContext);
		View view = inflater.inflate(R.layout.user_defined_toast, null);
		TextView toastName = (TextView) view.findViewById(R.id.tv_toast_name);
		TextView toastValue = (TextView) view.findViewById(R.id.tv_toast_value);
		toastName.setText(name);
		toastValue.setText(value);
		Toast toast = new Toast(SampleApplicationLike.mContext);
		toast.setGravity(Gravity.BOTTOM, 12, 20);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}
}
