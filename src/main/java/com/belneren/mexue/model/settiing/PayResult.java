/*
 * Parses the raw text returned by the Alipay client and keeps only the resultStatus value; every
 * other key is ignored.
 */
package com.belneren.mexue.model.settiing;

import android.text.TextUtils;

/**
 * 支付宝客户端返回的结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Splits on ";" and takes the part that starts with "resultStatus={", so
		// "resultStatus={9000};memo={}" yields "9000"; empty input leaves resultStatus null.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	/**
	 * The text between "key={" and the last "}".
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		// Null when the prefix is missing or no closing brace follows it; "resultStatus={}" gives
		// an empty string.
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
