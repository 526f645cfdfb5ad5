package com.belneren.sdk.webview;

/**
 * Base of the handlers registered in JSHandlerComposite. Subclasses override onResponseWebJs;
 * the base ignores the call, so a subclass may call super first.
 */
public class JsBaseHandler implements JsListener {

	@Override
	public void onResponseWebJs(int type, String onResponse) {
	}
}
