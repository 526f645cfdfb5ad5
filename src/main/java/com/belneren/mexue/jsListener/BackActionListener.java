package com.belneren.mexue.jsListener;

import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

/**
 * 响应返回的JS
 */
public class BackActionListener extends JsBaseHandler{

	private IActionListener mActionListener;
	
	public BackActionListener(IActionListener actionListener) {
		this.mActionListener	= actionListener;
	}
	
	public interface IActionListener{
		void onBackAction(String json);
	}
	
	
	@Override
	public void onResponseWebJs(int type, String onResponse) {
		super.onResponseWebJs(type, onResponse);
		// Only type JS_BACK_ACTION reaches the listener. Other types go only to the base handler, and a
		// null listener is skipped.
		if (type == JsConfig.JS_BACK_ACTION && mActionListener != null) {
			mActionListener.onBackAction(onResponse);
		}
	}
	
	
}
