/*
 * Handles text post responses by parsing the body as ReleaseGetIntegral and reporting its success
 * flag. Failures report false with an empty string, dropping the error text.
 */
package com.belneren.mexue.sendQueue.response;

import android.os.Handler;

import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.util.JsonParse;

import java.util.Map;

public class TextResponse<S extends ReleaseGetIntegral> extends AbsResponse<ReleaseGetIntegral> {

	public TextResponse(
			IResponseListener iResponseListener,
			Handler handler) {
		super(iResponseListener, handler);
	}

	@Override
	public void onResponseSuccess(String jsonResponse, Map<String, String> headers, String url, int reqActionId) {
		try {
			responseData = (ReleaseGetIntegral) JsonParse.jsonToObject(jsonResponse, ReleaseGetIntegral.class);
		} catch (Exception e) {
			// A parse error sends its message in place of the body. isSuccess stays false unless
			// an earlier response set responseData.
			jsonResponse = e.getMessage().toString();
		}
		boolean isSuccess = false;
		if(responseData != null && responseData.isSuccess()==true) isSuccess = true;
		notifyManager(isSuccess, reqActionId, jsonResponse);
	}

	@Override
	public void onResponseFail(String jsonResponse, String url, int reqActionId) {
		notifyManager(false, reqActionId, "");
	}
}
