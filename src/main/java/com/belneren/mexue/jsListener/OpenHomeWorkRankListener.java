/*
 * Opens HomeworkRankActivity for the homework id in a JSON payload from the web page, when the
 * call type is the homework-rank type.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.mmath.HomeworkRankActivity;
import com.belneren.mexue.model.jsListener.OpenHomeworkRankModel;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;

public class OpenHomeWorkRankListener extends JsBaseHandler {

	/**
	 * Supplies the context and starts the activity; no result is expected.
	 */
	private Fragment mFragment;

	public OpenHomeWorkRankListener(Fragment fragment) {
		this.mFragment = fragment;
	}

	/** 作业排行jsListener,参数为homeworkId */
	@Override
	public void onResponseWebJs(int type, String onResponse) {
		// Only type JS_MATH_OPEN_HOMEWORK_RANK is handled. Empty, non-JSON or null-parsing payloads open nothing.
		if (type == JsConfig.JS_MATH_OPEN_HOMEWORK_RANK) {
			if (!TextUtils.isEmpty(onResponse)) {
				JsonValidator validator = new JsonValidator();
				boolean isJson = validator.validate(onResponse);
				// Gson is created before the JSON check but used only when the payload is valid.
				Gson mGson = new Gson();
				if (isJson) {
					JsonReader reader = new JsonReader(
							new StringReader(onResponse));
					OpenHomeworkRankModel model = mGson.fromJson(reader,
							OpenHomeworkRankModel.class);
					if (model != null) {
						Intent intent = new Intent();
						intent.setClass(mFragment.getActivity(),
								HomeworkRankActivity.class);
						// Only homeworkId is read from the model and passed on.
						intent.putExtra("homeworkId", model.getHomeworkId());
						mFragment.startActivity(intent);
					}
				}
			}
		}
	}

}
