package com.belneren.sdk.webview;

/**
 * Answers a page's call through JSObject: type is a JsConfig code, the second argument the
 * call's payload (may be null).
 */
public interface JsListener {

	void onResponseWebJs(int type, String onResponse);
}
