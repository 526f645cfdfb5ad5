/*
 * Keeps the app's Hyphenate chat session in step with the user's account. login2 and logoutChat
 * call EMClient and mirror each success or failure into the shared static isLoggedIn flag and the
 * static listener. ChatConnectionListener watches the connection and, on the main thread, sends a
 * removed-account error to showDeletedAccountDialog and a login-from-another-device error to
 * forceLogout. Both of those paths log out of chat, clear stored login data through LogoutUtils
 * and open the login screen. Both cast the given context to MainActivity, so they must be called
 * with one.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.activity.MainActivity;

/**
 * 处理聊天的账号登录、注销和冲突方法
 * 
 */
public class ChatAccountUtils {

	/**
	 * Single shared receiver for chat state changes, and null means no one is told. Assigning a
	 * new one replaces the previous one for every caller.
	 */
	public static com.belneren.mexue.messages.view.ChatLoginListener listener;

	/**
	 * Written only by the login and logout callbacks, and a failed logout puts it back to true.
	 */
	public static boolean isLoggedIn;

	/**
	 * Set as soon as the removed-account path starts, so repeated disconnect events lead to a
	 * single dialog.
	 */
	private static boolean handlingKick;

	/**
	 * 登录环信账号
	 */
	public static void login2(Context context, String username, String password) {
		// With either credential empty there is no login attempt and no callback, and isLoggedIn
		// keeps its current value.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			return;
		}
		EMClient.getInstance().login(username, password, new EMCallBack() {
			public int retryCount = 0;

			@Override
			public void onSuccess() {

				isLoggedIn = true;
				// Groups and conversations are loaded before the listener hears onConnected.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();

				if (listener != null) {
					listener.onConnected();
				}

				Log.d("HXLOGIN", "登录聊天服务器成功！");
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// Every error code is reported to the listener the same way, as onNetworkError.
				Log.d("HXLOGIN", "登录聊天服务器失败！code=" + code);
				isLoggedIn = false;

				if (listener != null) {
					listener.onNetworkError();
				}
			}
		});
	}

	/**
	 * 聊天账号在别的手机登录时调用，直接强制下线
	 */
	public static void forceLogout(Context context) {
		logout2(context);
		LogoutUtils.clearLoginData(context);
		// Throws ClassCastException unless the context is a MainActivity. The activity is finished
		// only after the login screen has been started.
		MainActivity activity = (MainActivity) context;
		LogoutUtils.startLoginActivityPastDue(context, true);
		activity.finish();
	}

	/**
	 * 用户被删除时调用，注销账号并清除数据，用户点击确定后跳转登录页
	 */
	public static void showDeletedAccountDialog(final Context context) {
		if (handlingKick) {
			return;
		}
		handlingKick = true;
		logout2(context);
		LogoutUtils.clearLoginData(context);

		// Login data is already cleared at this point, so a finishing activity only skips the
		// dialog.
		if (((MainActivity) context).isFinishing()) {
			return;
		}
		new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {

			@Override
			public void onRemind(View v) {
				LogoutUtils.startLoginActivity(context, false);
			}
		}).setDismissOnOutsideTouch(false).setTitleRes(R.string.prompt).setContentRes(R.string.delected_user_self)
				.setCancelText("").show();
	}

	/**
	 * 注销环信账号
	 */
	public static void logout2(Context context) {
		logoutChat(context, false);
	}

	public static void logoutChat(Context context, boolean unbind) {
		// On failure the session is treated as still active: isLoggedIn goes back to true and the
		// listener gets onConnected instead of onDisconnected.
		EMClient.getInstance().logout(false, new EMCallBack() {

			@Override
			public void onSuccess() {
				isLoggedIn = false;
				if (listener != null) {
					listener.onDisconnected();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				isLoggedIn = true;
				if (listener != null) {
					listener.onConnected();
				}
			}
		});
	}

	/**
	 * 聊天连接监听
	 * 
	 */
	public static class ChatConnectionListener implements EMConnectionListener {

		private Context context;

		public ChatConnectionListener(Context context) {
			this.context = context;
		}

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			((BaseActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any other disconnect code is ignored here. The context must be a
					// BaseActivity to reach the main thread, and a MainActivity for the handlers.
					if (error == EMError.USER_REMOVED) {
						showDeletedAccountDialog(context);
					} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
						forceLogout(context);
					}
				}
			});
		}

	}
}
