/*
 * Maps each answer of the send requests to one activity call, chosen by the result and by
 * actionId.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.android.http.RequestManager.RequestListener;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.util.JsonValidator;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 发红花、发询问的请求回调
 */
class ContactSendRequestListener implements RequestListener {

	private final EvaContactMessSendActivity activity;

	ContactSendRequestListener(EvaContactMessSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		GeneralMsg result = null;
		// Invalid JSON or a Gson failure leaves result null, which counts as failure.
		if (new JsonValidator().validate(response)) {
			try {
				result = new Gson().fromJson(response, GeneralMsg.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A success whose actionId matches neither constant produces no callback at all.
		if (result == null || !result.isSuccess()) {
			activity.releaseFail();
		} else if (actionId == EvaContactMessSendActivity.ReleaseRedFlower) {
			activity.releaseRedSucce(result.getMsg());
		} else if (actionId == EvaContactMessSendActivity.ReleaseRequestion) {
			activity.releaseBlueSucce(result.getMsg());
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		// Network errors get the same failure handling as a rejected answer.
		activity.releaseFail();
	}
}
