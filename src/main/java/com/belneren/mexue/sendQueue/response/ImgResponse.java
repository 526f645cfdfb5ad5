/*
 * Handles image upload responses by parsing the body as an UpLoadFile and reporting its success
 * flag. When a retry invoker was given, a failure triggers a retry instead of a report.
 */
package com.belneren.mexue.sendQueue.response;

import android.os.Handler;

import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.util.JsonParse;

import java.util.Map;

public class ImgResponse<S extends UpLoadFile> extends AbsResponse<UpLoadFile> {

	private TryAgainSendImageInvoker invoker;

	public ImgResponse(
			IResponseListener iResponseListener,
			Handler handler) {
		super(iResponseListener, handler);
	}

	public ImgResponse(
			IResponseListener iResponseListener,
			Handler handler,
			TryAgainSendImageInvoker invoker) {
		super(iResponseListener, handler);
		this.invoker = invoker;
	}

	@Override
	public void onResponseSuccess(String jsonResponse, Map<String, String> headers, String url, int reqActionId) {
		try {
			responseData = (UpLoadFile) JsonParse.jsonToObject(jsonResponse, UpLoadFile.class);
		} catch (Exception e) {
			// On a parse error, the exception message replaces the body passed to the listener.
			// isSuccess stays false unless an earlier response already set responseData.
			jsonResponse = e.getMessage().toString();
		}

		boolean isSuccess = false;
		if(responseData != null && responseData.isSuccess()==true) isSuccess = true;
		notifyManager(isSuccess, reqActionId, jsonResponse);
	}

	@Override
	public void onResponseFail(String jsonResponse, String url, int reqActionId) {
		// Without an invoker, a failure is reported at once; with one, the listener hears nothing
		// for this attempt.
		if (invoker == null) {
			notifyManager(false, reqActionId, jsonResponse);
		} else {
			invoker.tryAgain();
		}
	}

}
