/*
 * Base HTTP listener that checks that each successful body is valid JSON and routes it to
 * onResponseSuccess or onResponseFail. Subclasses parse the body into responseData, decide
 * success, and report through notifyManager. notifyManager posts the listener call onto the given
 * Handler's thread.
 */
package com.belneren.mexue.sendQueue.response;

import android.os.Handler;
import android.util.Log;

import com.android.http.RequestManager;
import com.belneren.mexue.model.receiveData.ResponseData;
import com.belneren.mexue.util.JsonValidator;

import java.util.Map;

public abstract class AbsResponse<S extends ResponseData> implements RequestManager.RequestListener {

	protected IResponseListener iResponseListener;
	protected S responseData;
	protected Handler handler;

	public AbsResponse(IResponseListener iResponseListener, Handler handler) {
		this.iResponseListener = iResponseListener;
		this.handler = handler;
	}

	@Override
	public void onRequest() { }

	@Override
	public void onSuccess(String object, Map<String, String> headers, String url, int reqActionId) {
		// A body that fails JSON validation becomes a failure with a fixed message instead of
		// reaching the subclass parser.
		if (isIntercept(object, headers, url, reqActionId)) {
			onResponseFail("be intercepted caused by not an jsonObject", url, reqActionId);
		} else {
			onResponseSuccess(object, headers, url, reqActionId);
		}
	}

	@Override
	public void onError(String error, String url, int reqActionId) {
		onResponseFail(error, url, reqActionId);
	}

	/**
	 * These hooks are empty; a subclass that never calls notifyManager leaves the listener
	 * uncalled.
	 */
	protected void onResponseSuccess(String jsonResponse, Map<String, String> headers, String url, int reqActionId) {}
	protected void onResponseFail(String jsonResponse, String url, int reqActionId) {}

	protected boolean isIntercept(String jsonResponse, Map<String, String> headers, String url, int reqActionId) {
		Log.v("http result", jsonResponse);
		JsonValidator jsonVal = new JsonValidator();
		boolean isJson = jsonVal.validate(jsonResponse.toString());
		return !isJson;
	}

	protected void notifyManager(final boolean isSuccess, final int reqActionId, final String jsonResponse) {
		// With no handler, the result is dropped and the listener is never told.
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (iResponseListener != null) {
						iResponseListener.onListenerResponse(isSuccess, reqActionId, jsonResponse);
					}
				}
			});
		}
	}
}
