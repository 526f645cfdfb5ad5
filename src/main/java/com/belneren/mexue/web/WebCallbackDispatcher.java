/*
 * Routes action codes to one listener each. addListener fills a map keyed by code, and onAction or
 * onActionWithView posts a task to the handler's thread that finds the listener for the code and
 * calls it. Codes with no listener are dropped without notice. The listener is looked up when the
 * posted task runs, not when the action is sent.
 */
package com.belneren.mexue.web;

import android.os.Handler;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * list不能多次添加相同code的callback，相当于Map,默认第一次添加的为准
 * <p>
 * 记住lifecycle!
 */

public class WebCallbackDispatcher implements WebCallback {

    private Handler handler;
    private Map<Integer, WebCallback> listeners = new HashMap<>();

    public WebCallbackDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void addListener(Integer actionCode, WebCallback listener) {
        // Null listeners are rejected, so every stored value can be called without a check.
        if (listener == null || listener == null || listeners.containsKey(actionCode))
            return;
        listeners.put(actionCode, listener);
    }

    public void addListeners(Map<Integer, WebCallback> listeners) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<Integer, WebCallback> entry : listeners.entrySet()) {
                addListener(entry.getKey(), entry.getValue());
            }
        }
    }

    public void clearListeners() {
        // Tasks already posted but not yet run find an empty map and deliver nothing.
        listeners.clear();
    }

    @Override
    public void onAction(final int actionCode, final String data) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Integer, WebCallback> entry : listeners.entrySet()) {
                    // The Integer key is unboxed for the comparison, and the return stops the loop
                    // after the first match.
                    if (actionCode == entry.getKey()) {
                        entry.getValue().onAction(actionCode, data);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onActionWithView(final int actionCode, final String data, final WebView view) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Integer, WebCallback> entry : listeners.entrySet()) {
                    if (actionCode == entry.getKey()) {
                        entry.getValue().onActionWithView(actionCode, data, view);
                        return;
                    }
                }
            }
        });
    }
}
