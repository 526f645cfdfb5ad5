package com.belneren.sdk.webview;

import android.webkit.WebView;

/**
 * Base of the handlers registered in JSHandlerComposite. Subclasses override onResponseWebJs;
 * the base ignores the call, so a subclass may call super first.
 */
public class JsBaseHandler implements JsListener {

	@Override
	public void onResponseWebJs(int type, String onResponse) {
	}

	/**
	 * The call with the page's WebView, for a handler that answers the page; the base hands it
	 * on to onResponseWebJs(type, onResponse).
	 */
	public void onResponseWebJs(int type, String onResponse, WebView view) {
		onResponseWebJs(type, onResponse);
	}
}
