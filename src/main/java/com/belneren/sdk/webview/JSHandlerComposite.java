package com.belneren.sdk.webview;

import android.os.Handler;
import android.util.SparseArray;

import java.util.Map;

/**
 * Holds one listener per JsConfig code and hands each page call to the listener of its code.
 * Page calls arrive on the WebView's script thread; they are passed on through the given
 * Handler, so listeners run on that Handler's thread. A code with no listener is dropped.
 */
public class JSHandlerComposite implements JsListener {

	private final Handler handler;
	private final SparseArray<JsListener> listeners = new SparseArray<JsListener>();

	public JSHandlerComposite(Handler handler) {
		this.handler = handler;
	}

	public void put(int type, JsListener listener) {
		listeners.put(type, listener);
	}

	public void putAll(Map<Integer, JsListener> map) {
		for (Map.Entry<Integer, JsListener> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public void onResponseWebJs(final int type, final String onResponse) {
		final JsListener listener = listeners.get(type);
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResponseWebJs(type, onResponse);
			}
		});
	}
}
