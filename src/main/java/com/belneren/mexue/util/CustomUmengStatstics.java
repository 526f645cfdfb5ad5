/*
 * Produces the text pieces used in statistics reports. One is a full "name:value;" record of app
 * version, network, device and user phone around a caller's message. The others are the shorter
 * comma-separated app, device and error descriptions that CustomStaticsUtils puts into its
 * payloads. Versions come from PackageManager, device data from Build, and network data from
 * NetUtils together with the mobileSignal held by TsApplication. A failed package lookup is
 * printed and falls back to an empty version name and version code 0.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.sdk.utils.NetUtils;

/**
 * 自定义统计错误内容
 * 
 */

public class CustomUmengStatstics {

	/**
	 * 获取错误日志的内容，该用于主动的记录一些需要统计的内容
	 */
	public static String getStatsticsContentString(Context context, String content) {
		// Fields are written in a fixed order, for example "versionName:2.1;content:X;signal
		// type:...;signal strength:...;userPhone:P;versionCode:7;...;channel:;". channel is never
		// assigned, so it always appears with an empty value. "signal operator" is appended only
		// when NetUtils reports an operator.
		StringBuilder sb = null;
		sb = new StringBuilder();
		UserInformation userInfo = UserInformation.getInstance();
		String userphone = "";
		// With no stored user the phone stays "" and the record is still built.
		if (userInfo != null) {
			userphone = userInfo.getPhone();
		}
		String channel = "";
		String singalStrength = NetUtils.getCurrentNetStrength(context, TsApplication.getInstance().mobileSignal);
		PackageInfo info = null;
		try {
			PackageManager pm;
			pm = context.getPackageManager();
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String versionName = "";
		if (info != null) {
			versionName = info.versionName;
		}
		int versionCode = 0;
		if (info != null) {
			versionCode = info.versionCode;
		}
		String model = Build.MODEL;
		String systemVersion = Build.VERSION.RELEASE;
		String simOperatorName = NetUtils.getSimOperatorName(context);
		String signalType = NetUtils.getNetworkType(context);
		sb.append("versionName").append(":").append(versionName).append(";").append("content").append(":").append(content).append(";")
				.append("signal type").append(":").append(signalType).append(";").append("signal strength").append(":").append(singalStrength)
				.append(";").append("userPhone").append(":").append(userphone).append(";").append("versionCode").append(":")
				.append(versionCode).append(";").append("system version").append(":").append(systemVersion).append(";").append("model")
				.append(":").append(model).append(";").append("channel").append(":").append(channel).append(";");
		if (!TextUtils.isEmpty(simOperatorName)) {
			sb.append("signal operator").append(":").append(simOperatorName).append(";");
		}

		return sb.toString();
	}

	/**
	 * 获取统计应用的描述值
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppDescribe(Context context) {
		// channel stays empty, so its optional part below is never appended.
		String channel = "";
		PackageInfo info = null;
		try {
			PackageManager pm;
			pm = context.getPackageManager();
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String versionName = "";
		if (info != null) {
			versionName = info.versionName;
		}
		int versionCode = 0;
		if (info != null) {
			versionCode = info.versionCode;
		}
		StringBuilder appDescribe = new StringBuilder();
		// Version name 2.1 and code 7 give "2.1,7,", always with a trailing comma.
		appDescribe.append(versionName).append(",").append(versionCode).append(",");
		if (!TextUtils.isEmpty(channel)) {
			appDescribe.append(channel).append(",");
		}
		return appDescribe.toString();
	}

	/**
	 * 获取统计设备的描述值
	 * 
	 * @param context
	 * @return
	 */
	public static String getModelDescribe(Context context) {
		String singalStrength = NetUtils.getCurrentNetStrength(context, TsApplication.getInstance().mobileSignal);
		String model = Build.MODEL;
		String systemVersion = Build.VERSION.RELEASE;
		String simOperatorName = NetUtils.getSimOperatorName(context);
		String signalType = NetUtils.getNetworkType(context);
		StringBuilder modelDescribe = new StringBuilder();
		// Every part except the signal strength carries its own trailing comma. For example, model
		// M, release 10, no operator, type "wifi" and strength "-50" give "M,10,wifi,-50". When
		// strength is empty the text ends with a comma.
		modelDescribe.append(model).append(",").append(systemVersion).append(",");
		if (!TextUtils.isEmpty(simOperatorName)) {
			modelDescribe.append(simOperatorName).append(",");
		}

		if (!TextUtils.isEmpty(signalType)) {
			modelDescribe.append(signalType).append(",");
		}
		if (!TextUtils.isEmpty(singalStrength)) {
			modelDescribe.append(singalStrength);
		}
		return modelDescribe.toString();
	}

	/**
	 * 获取错误描述
	 * 
	 * @param context
	 * @return
	 */
	public static String getErrorDescribe(Context context, String eMsg, String status, String actionId, String error) {
		// An empty eMsg or error is replaced by a placeholder, while an empty status or actionId
		// is simply skipped, so the result is never empty. Example: eMsg empty, status "500", no
		// actionId and error "timeout" give "response==null,500,timeout".
		StringBuilder errorDescribe = new StringBuilder();
		if (!TextUtils.isEmpty(eMsg)) {
			errorDescribe.append(eMsg).append(",");
		} else {
			errorDescribe.append("response==null,");
		}
		if (!TextUtils.isEmpty(status)) {
			errorDescribe.append(status).append(",");
		}
		if (!TextUtils.isEmpty(actionId)) {
			errorDescribe.append(actionId).append(",");
		}
		if (!TextUtils.isEmpty(error)) {
			errorDescribe.append(error);
		} else {
			errorDescribe.append("error==null,");
		}
		return errorDescribe.toString();
	}

}
