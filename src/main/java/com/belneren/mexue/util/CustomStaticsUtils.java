/*
 * Builds a statistics payload from the stored user's phone, an optional function name, and the
 * app, device and error descriptions made by CustomUmengStatstics. The payload comes either as an
 * '&'-joined query string or as a RequestMap. The two fuller builders return null when no phone is
 * stored. The short overload always returns a map.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexue.sharepreferences.UserInformation;

public class CustomStaticsUtils {

	/**
	 * Pairs are joined with '&'. For example, a phone P, no function, app "2.1,7," and device
	 * "M,10," give "phone=P&app_describe=2.1,7,&model_describe=M,10,&error_describe=...".
	 * getErrorDescribe never returns an empty string, so the result always ends with
	 * error_describe and has no trailing '&'. The param argument is not read.
	 */
	public static String getStatstic(Context context,String eMsg,String status,String actionId,String error,String function,String param){
		StringBuilder sBuilder = new StringBuilder();
		UserInformation userInfo = UserInformation.getInstance();
		String userphone = "";
		if (userInfo != null) {
			userphone = userInfo.getPhone();
		}
		// A missing phone means no payload at all, so callers must be ready for null.
		if (TextUtils.isEmpty(userphone)) {
			return null;
		}
		sBuilder.append("phone=").append(userphone).append("&");
		if (!TextUtils.isEmpty(function)) {
			sBuilder.append("func=").append(function).append("&");
		}
		
		String appDescribe = CustomUmengStatstics.getAppDescribe(context);
		if (!TextUtils.isEmpty(appDescribe)) {
			sBuilder.append("app_describe=").append(appDescribe).append("&");
		}
		
		String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
		if (!TextUtils.isEmpty(modelDescribe)) {
			sBuilder.append("model_describe=").append(modelDescribe).append("&");
		}
		
		String errorDescribe = CustomUmengStatstics.getErrorDescribe(context, eMsg, status, actionId, error);
		if (!TextUtils.isEmpty(errorDescribe)) {
			sBuilder.append("error_describe=").append(errorDescribe);
		}
		
		return sBuilder.toString();
	}
	
	/**
	 * 获取自定义统计应用的描述值
	 * @param eMsg
	 * @param status
	 * @param actionId
	 * @param error
	 * @param function
	 * @param param
	 * @return
	 */
	public static RequestMap getCustomStatstic(Context context,String eMsg,String status,String actionId,String error,String function,String param){
		// Same checks as getStatstic, but the pairs go into a RequestMap tagged with m=getFunLog
		// and source=android. The map adds userId when it is known. The param argument is not
		// read.
		RequestMap requestMap = new RequestMap();
		UserInformation userInfo = UserInformation.getInstance();
		requestMap.put("m", "getFunLog");
		String userphone = "";
		if (userInfo != null) {
			userphone = userInfo.getPhone();
		}
		if (TextUtils.isEmpty(userphone)) {
			return null;
		}
		requestMap.put("phone", userphone);
		/**
		 * 用户userId
		 */
		String userId = "";
		// userInfo is known to be non-null here, because a null userInfo leaves userphone empty
		// and the method has already returned.
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}
		if (!TextUtils.isEmpty(userId)) {
			requestMap.put("userId", userId);
		}
		if (!TextUtils.isEmpty(function)) {
			requestMap.put("func", function);
		}
		
		String appDescribe = CustomUmengStatstics.getAppDescribe(context);
		if (!TextUtils.isEmpty(appDescribe)) {
			requestMap.put("app_describe", appDescribe);
		}
		
		String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
		if (!TextUtils.isEmpty(modelDescribe)) {
			requestMap.put("model_describe", modelDescribe);
		}
		
		// The error text is built from placeholders when eMsg or error is empty, so error_describe
		// is always present.
		String errorDescribe = CustomUmengStatstics.getErrorDescribe(context, eMsg, status, actionId, error);
		if (!TextUtils.isEmpty(errorDescribe)) {
			requestMap.put("error_describe", errorDescribe);
		}
		
		requestMap.put("source", "android");
		return requestMap;
	}
	/**
	 * 获取自定义统计应用的描述值
	 * @param context
	 * @param error
	 * @param func
	 * @return
	 */
	public static RequestMap getCustomStatstic(Context context, String error,String func){
		// Unlike the longer overload, this one never returns null. It puts phone even when it is
		// empty, puts func unconditionally and adds no userId. The caller's error string is used
		// as error_describe directly, without the placeholders from getErrorDescribe, and is
		// dropped when empty.
		RequestMap requestMap = new RequestMap();
		UserInformation userInfo = UserInformation.getInstance();
		if (userInfo != null) {
			requestMap.put("phone", userInfo.getPhone());
		}
		requestMap.put("func", func);
		
		String appDescribe = CustomUmengStatstics.getAppDescribe(context);
		if (!TextUtils.isEmpty(appDescribe)) {
			requestMap.put("app_describe", appDescribe);
		}
		
		String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
		if (!TextUtils.isEmpty(modelDescribe)) {
			requestMap.put("model_describe", modelDescribe);
		}
		
		if (!TextUtils.isEmpty(error)) {
			requestMap.put("error_describe", error);
		}
		requestMap.put("source", "android");
		return requestMap;
	}

}
