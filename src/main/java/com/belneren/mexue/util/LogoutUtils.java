/*
 * Logout helpers: a confirm dialog that passes the decision to a caller callback, a full logout,
 * and two ways of opening the login screen on a cleared task. The full logout unregisters push
 * services, clears stored preferences, logs out of chat and cancels notifications.
 * ChatAccountUtils uses clearLoginData and both login-screen starters for its forced logouts.
 */
package com.belneren.mexue.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;

/**
 * 退出登录工具类
 * 
 */
public class LogoutUtils {

	public static void showLogoutDialog(Context context, final LoginOutCallback loginOutCallback) {
		new NormalRemindDialog(context, (view) -> {
			onLogoutDialogClick(context, loginOutCallback, view);
		}).setTitleRes(R.string.logout).setContentRes(R.string.setting_dialog_logout).show();
	}

	private static void onLogoutDialogClick(Context context, LoginOutCallback loginOutCallback, View v) {
		// Only the confirm button runs the callback, and any other click reaching here does
		// nothing.
		if (v.getId() == R.id.sure_btn) {
			loginOutCallback.LoginOutClick();
		}
	}

	/**
	 * 注销时清除登录数据
	 */
	public static void clearLoginData(Context context) {
		// The context is not used, and only the shared preferences are cleared.
		SharedPreferenceUtil.logoutClear();
	}

	/**
	 * 注销时清除数据，并跳转到登录页面
	 */
	public static void logoutAll(Context context) {
		XGPushManager.cancelAllNotifaction(context);
		// The stored push account is read here, before logoutClear runs on the preferences.
		XGPushManager.delAccount(context, SharedPreferenceUtil.getString("deviceAccount"));
		XGPushManager.unregisterPush(context);
		SharedPreferenceUtil.logoutClear();
		ChatAccountUtils.logout2(context);
		MobPush.deleteAlias();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		startLoginActivity(context, false);
	}

	/**
	 * 退出登录时，清除登录界面之前的所有Activity，只保留登录界面
	 */
	public static void startLoginActivity(Context context, boolean from) {
		// Identical to startLoginActivityPastDue except that it leaves AppConfig untouched. The
		// flag reaches LoginActivity under the extra key past_due.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("past_due", from);
		context.startActivity(intent);
	}

	/**
	 * 退出登录时，清除登录界面之前的所有Activity，只保留登录界面，从账号被顶进入
	 */
	public static void startLoginActivityPastDue(Context context, boolean from) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("past_due", from);
		// Sets AppConfig's initialized flag before the login screen starts.
		AppConfig.getInstance().initialized = true;
		context.startActivity(intent);
	}

	public interface LoginOutCallback {
		void LoginOutClick();
	}
}
